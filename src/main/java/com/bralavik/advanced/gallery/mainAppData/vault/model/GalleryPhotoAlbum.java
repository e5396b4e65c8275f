/*
 * Mutable holder for one photo album's bucket fields, counts, paths and MIME type, filled through
 * setters and read through getters; dateTaken can be set but has no getter here.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.model;

public class GalleryPhotoAlbum {
    private long bucketId;
    private String bucketName;
    private String bucketPath;
    private String data;
    private String dateTaken;
    private String folderpaths;
    private String mimeType;
    /**
     * Starts at 0 and rises only through addpics, one per call; it has no setter and is kept apart
     * from totalCount, which callers set directly.
     */
    private int numberOfPics = 0;
    private int totalCount;

    public void addpics() {
        numberOfPics++;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public String getBucketPath() {
        return this.bucketPath;
    }

    public String getData() {
        return this.data;
    }

    /**
     * Narrows the long bucketId to int, so ids outside the int range come back with their high
     * bits dropped.
     */
    public int getId() {
        return (int) this.bucketId;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public int getNumberOfPics() {
        return this.numberOfPics;
    }

    /**
     * Returns folderpaths, which is set through setPath and is a separate value from bucketPath.
     */
    public String getPath() {
        return this.folderpaths;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setBucketPath(String bucketPath) {
        this.bucketPath = bucketPath;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setMimetype(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPath(String folderpaths) {
        this.folderpaths = folderpaths;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
