package com.example.xiaozuo_android.util;

import java.util.TimerTask;

/**
 * Timer task that clears AppUtil.exitPending, which ends the two-press exit window.
 */
final class ExitResetTask extends TimerTask {
  @Override
  public final void run() {
    AppUtil.exitPending = false;
  }
}
