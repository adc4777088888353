package com.example.xiaozuo_android.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.xiaozuo_android.MainActivity;

/**
 * Opens MainActivity with the extra "tabtype" set to "goAciton", and is used by the empty-cart
 * view's go button. The stored Context must be able to start activities.
 */
final class OpenMainClickListener implements View.OnClickListener {
  private Context context;

  OpenMainClickListener(Context context) {
    this.context = context;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent();
    intent.putExtra("tabtype", "goAciton");
    intent.setClass(this.context, MainActivity.class);
    this.context.startActivity(intent);
  }
}
