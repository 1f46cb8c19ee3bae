// Stand-in for AdMob's AdRequest.Builder under a readable name: the same builder as amo.a.
package unnamed;

public class AdRequestBuilder extends amo.a {
}
