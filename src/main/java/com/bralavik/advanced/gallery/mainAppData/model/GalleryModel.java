package com.bralavik.advanced.gallery.mainAppData.model;

import android.net.Uri;

/**
 * One photo or video of the photos page: its media-store Uri, when it was taken (epoch ms), its
 * kind ("1" image, "2" video) and, once grouped, its day stamp.
 */
public class GalleryModel {
    private final Uri uri;
    private final String date;
    /**
     * The date taken in epoch milliseconds; Sorting orders by this value.
     */
    private final long aLong;
    private final String mediaType;

    public GalleryModel(Uri uri, long dateTaken, String mediaType) {
        // Items built this way carry no day stamp, so getDate returns null for them.
        this(uri, null, dateTaken, mediaType);
    }

    public GalleryModel(Uri uri, String dateStamp, long dateTaken, String mediaType) {
        this.uri = uri;
        this.date = dateStamp;
        this.aLong = dateTaken;
        this.mediaType = mediaType;
    }

    public Uri getUri() {
        return uri;
    }

    public long getaLong() {
        return aLong;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getDate() {
        return date;
    }
}
