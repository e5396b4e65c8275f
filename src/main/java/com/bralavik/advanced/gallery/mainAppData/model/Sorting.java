/*
 * Comparator ordering by capture time in epoch ms, later items first.
 */
package com.bralavik.advanced.gallery.mainAppData.model;

import java.util.Comparator;

/**
 * Orders photos and videos newest first.
 */
public class Sorting implements Comparator<GalleryModel> {
    @Override
    public int compare(GalleryModel first, GalleryModel second) {
        // Operands are swapped: items taken at 5000 and 3000 give a negative result, so 5000 sorts
        // first.
        return Long.compare(second.getaLong(), first.getaLong());
    }
}
