// Stand-in for StartApp's Ad (com.startapp.android.publish.adsCommon.Ad): the base of the stand-in ads.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
