/*
 * Stand-in for the Yandex Mobile Ads SDK (an ad service that no registry here serves): only what the app calls,
 * with no network. A sticky banner's size: the asked width and a fixed height, in dp.
 */
package com.yandex.mobile.ads.banner;

import android.content.Context;

public class BannerAdSize {
    private static final int STICKY_HEIGHT_DP = 50;

    private final int widthDp;
    private final int heightDp;

    private BannerAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize(widthDp, STICKY_HEIGHT_DP);
    }

    public int getWidth() {
        return widthDp;
    }

    public int getHeight() {
        return heightDp;
    }
}
