/*
 * Mutable holder for a video album's bucket id and name, a data string, a date string and a total
 * count; every field has a matching getter and setter, and there is no logic beyond that.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.model;

public class GalleryVideoAlbum {
    private long bucketId;
    private String bucketName;
    private String data;
    private String dateTaken;
    private int totalCount;

    /**
     * Returns the full long id, unlike GalleryPhotoAlbum.getId, which narrows it to int.
     */
    public long getBucketId() {
        return this.bucketId;
    }

    public String getBucketName() {
        return this.bucketName;
    }

    public String getData() {
        return this.data;
    }

    public String getDateTaken() {
        return this.dateTaken;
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
