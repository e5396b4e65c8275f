/*
 * Kinds of media an item can be: video, photo or audio.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.util;

public enum MediaType {
    VIDEO, PHOTO,
    AUDIO;
}
