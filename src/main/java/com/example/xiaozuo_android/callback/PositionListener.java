/*
 * Callback with one method that receives an int position from its caller.
 */
package com.example.xiaozuo_android.callback;

public interface PositionListener {
    void onPosition(int position);
}
