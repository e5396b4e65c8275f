/*
 * Stand-in for the Yandex Mobile Ads SDK (an ad service that no registry here serves): only what the app calls,
 * with no network. A banner request carries nothing.
 */
package com.yandex.mobile.ads.common;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
