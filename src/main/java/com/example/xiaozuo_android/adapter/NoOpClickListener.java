/*
 * An empty click handler that CartAdapter sets on the number editor, consuming its clicks there.
 */
package com.example.xiaozuo_android.adapter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener{
	
	NoOpClickListener(CartAdapter adapter){
	}

	@Override
	public final void onClick(View view) {}
}
