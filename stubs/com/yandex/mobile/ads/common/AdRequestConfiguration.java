/*
 * Stand-in for the Yandex Mobile Ads SDK (an ad service that no registry here serves): only what the app calls,
 * with no network. An interstitial request.
 */
package com.yandex.mobile.ads.common;

public class AdRequestConfiguration {
    private AdRequestConfiguration() {
    }

    public static class Builder {
        /**
         * The ad unit ID is ignored here.
         */
        public Builder(String adUnitId) {
        }

        public AdRequestConfiguration build() {
            return new AdRequestConfiguration();
        }
    }
}
