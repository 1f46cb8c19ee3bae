// Stand-in for AdMob's RewardItem (obfuscated name auz): no reward is ever given.
package unnamed;

public interface auz {
}
