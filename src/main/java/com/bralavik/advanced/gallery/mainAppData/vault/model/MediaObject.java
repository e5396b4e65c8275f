/*
 * Describes one media item by id, path string, MediaType and taken-date in milliseconds, with an
 * optional duration string, and sorts newest first.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.model;

import android.net.Uri;

import com.bralavik.advanced.gallery.mainAppData.vault.util.MediaType;

public class MediaObject implements Comparable<MediaObject> {
    /**
     * Not set by the constructor, so it stays null until setDuration is called.
     */
    private String duration;
    private int id;
    private MediaType mediaType;
    /**
     * Boxed so compareTo can use Long.compareTo; the constructor and the setter both take a
     * primitive long, so it is never null.
     */
    private Long mediaTakenDateMillis;
    private String path;

    public MediaObject(int id, String path, MediaType mediaType, long mediaTakenDateMillis) {
        this.id = id;
        this.path = path;
        this.mediaType = mediaType;
        this.mediaTakenDateMillis = mediaTakenDateMillis;
    }

    @Override
    public int compareTo(MediaObject mediaObject) {
        // Compares the other item's date to this one's, which reverses the natural order: with
        // this item at 200 and the other at 100, 100 compared to 200 is negative, so this item
        // sorts first.
        return mediaObject.mediaTakenDateMillis.compareTo(this.mediaTakenDateMillis);
    }

    public String getDuration() {
        return this.duration;
    }

    public int getId() {
        return this.id;
    }

    public Long getMediaTakenDateMillis() {
        return this.mediaTakenDateMillis;
    }

    public MediaType getMediaType() {
        return this.mediaType;
    }

    /**
     * Parses the stored path string again on every call.
     */
    public Uri getMediaUri() {
        return Uri.parse(this.path);
    }

    public String getPath() {
        return this.path;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMediaTakenDateMillis(long mediaTakenDateMillis) {
        this.mediaTakenDateMillis = mediaTakenDateMillis;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
