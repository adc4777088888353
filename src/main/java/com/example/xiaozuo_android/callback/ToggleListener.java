/*
 * Callback with one method that receives whether something is now opened.
 */
package com.example.xiaozuo_android.callback;

public interface ToggleListener {
    void onToggle(boolean isOpened);
}
