package com.example.xiaozuo_android.util;

/**
 * Cancels the shared ToastUtil.toast. ToastUtil removes any pending run of this task before each
 * show.
 */
final class ToastCancelTask implements Runnable {
  @Override
  public final void run() {
    ToastUtil.toast.cancel();
  }
}
