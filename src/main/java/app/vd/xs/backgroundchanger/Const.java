/*
 * One public static flag, read without an instance.
 */
package app.vd.xs.backgroundchanger;

/**
 * The ads switch. Ads never load in this build, so it is off.
 */
public class Const {
    public static boolean adsEnabled = false;
}
