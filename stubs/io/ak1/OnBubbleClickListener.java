/*
 * Stand-in for the BubbleTabBar library's listener (io.ak1, not served by any registry here):
 * gets the id of the tab that was tapped.
 */
package io.ak1;

public interface OnBubbleClickListener {
    void onBubbleClick(int id);
}
