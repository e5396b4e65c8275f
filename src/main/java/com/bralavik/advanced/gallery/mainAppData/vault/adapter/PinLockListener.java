/*
 * Callbacks for PIN entry: a completed PIN, an empty PIN, and each change with its current length.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.adapter;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
