/*
 * Click handler whose onClick does nothing.
 */
package com.example.xiaozuo_android.util;

import android.view.View;

/**
 * 不做任何处理的点击事件的监听。
 */
final class NoOpClickListener implements View.OnClickListener {

	@Override
	public final void onClick(View view) {
	}

}
