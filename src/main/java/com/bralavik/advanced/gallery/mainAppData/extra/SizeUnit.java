package com.bralavik.advanced.gallery.mainAppData.extra;

/**
 * File size units, each with its size in bytes.
 */
public enum SizeUnit {
    KB(1024L),
    /**
     * Binary units, e.g. 1 MB is 1,048,576 bytes.
     */
    MB(1024L * 1024L),
    GB(1024L * 1024L * 1024L);

    private final long bytes;

    SizeUnit(long bytes) {
        this.bytes = bytes;
    }

    public long inBytes() {
        return bytes;
    }
}
