/*
 * Stand-in for the Yandex Mobile Ads SDK (an ad service that no registry here serves): only what the app calls,
 * with no network. An error; the stand-in never reports one.
 */
package com.yandex.mobile.ads.common;

public class AdRequestError {
}
