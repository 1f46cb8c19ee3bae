// Stand-in for AdMob's RewardedVideoAdListener (obfuscated name avb): the stand-in video never calls it.
package unnamed;

public interface avb {
    void a();

    void a(int errorCode);

    void a(auz reward);

    void b();

    void c();

    void d();

    void e();

    void f();
}
