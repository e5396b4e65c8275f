/*
 * Shuffles an int array in place and returns that same array.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.view;

import java.util.Random;

public class ShuffleArrayUtils {

    static int[] shuffle(int[] arrayToShuffle) {

        final int length = arrayToShuffle.length;

        final Random random = new Random();

        random.nextInt();

        // Each index i swaps with a random index from i to the end, so position 0 of a length-4
        // array can take any of 4 values; an empty array is returned untouched.
        for (int i = 0; i < length; i++) {

            final int change = i + random.nextInt(length - i);

            swap(arrayToShuffle, i, change);
        }

        return arrayToShuffle;
    }

    private static void swap(int[] arrayToShuffle, int firstIndex, int secondIndex) {

        final int temp = arrayToShuffle[firstIndex];

        arrayToShuffle[firstIndex] = arrayToShuffle[secondIndex];

        arrayToShuffle[secondIndex] = temp;
    }

}
