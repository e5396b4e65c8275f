/*
 * Stand-in for the Yandex Mobile Ads SDK (an ad service that no registry here serves): only what the app calls,
 * with no network. An impression's data; the stand-in reports none.
 */
package com.yandex.mobile.ads.common;

public class ImpressionData {
}
