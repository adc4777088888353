package com.example.xiaozuo_android.view;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Rebuilds the navigation strip whenever its adapter reports a change. Old children are removed
 * and a new LinearLayout is filled with one view per adapter item. Each view also gets the scroll
 * view as click listener and is recorded in views under its index.
 */
final class NavigationDataSetObserver extends DataSetObserver {

  private NavigationHorizontalScrollView scrollView;

  NavigationDataSetObserver(NavigationHorizontalScrollView view) {
    super();
    scrollView = view;
  }

  @Override
  public final void onChanged() {
    if (scrollView.adapter != null) {
      // HorizontalScrollView accepts a single direct child, so the previous row must go before the
      // new layout is added.
      scrollView.removeAllViews();
      scrollView.views.clear();
      // A LinearLayout's default orientation is horizontal, so the items sit in one row.
      LinearLayout layout = new LinearLayout(scrollView.getContext());
      View v;
      for (int i = 0; i < scrollView.adapter.getCount(); i++) {
        // views has just been cleared, so every getView call gets null as the recycled view.
        v = scrollView.adapter.getView(i, scrollView.views.get(i), scrollView);
        v.setOnClickListener(scrollView);
        scrollView.views.put(i, v);
        layout.addView(v);
      }
      scrollView.addView(layout);
    }
    super.onChanged();
  }

}
