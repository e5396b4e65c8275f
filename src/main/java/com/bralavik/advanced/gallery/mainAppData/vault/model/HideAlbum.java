/*
 * Mutable holder for one album's bucket id, name and path, a data string, a date string and a
 * total count, filled through setters.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.model;

public class HideAlbum {
    /**
     * bucketId and dateTaken can be set, but this class has no getter for either, so nothing here
     * reads them back.
     */
    private long bucketId;
    private String bucketName;
    private String bucketPath;
    private String data;
    private String dateTaken;
    private int totalCount;

    public String getBucketName() {
        return this.bucketName;
    }

    public String getBucketPath() {
        return this.bucketPath;
    }

    public String getData() {
        return this.data;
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

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
