package com.example.xiaozuo_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;

/**
 * Horizontal tab strip whose items come from a BaseAdapter and are built by
 * NavigationDataSetObserver. views maps item index to item view and is shared by that observer,
 * the click handler and scrollToItem. Taps are reported to OnItemClickListener as an index.
 */
public class NavigationHorizontalScrollView extends HorizontalScrollView implements
    View.OnClickListener {

  SparseArray<View> views;

  /**
   * 适配器
   */
  BaseAdapter adapter;

  /**
   * item点击监听
   */
  private OnItemClickListener listener;

  private boolean firstLayout = true;

  public NavigationHorizontalScrollView(Context context) {
    super(context);
    init();
  }

  public NavigationHorizontalScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * initial
   */
  private void init() {
    views = new SparseArray<View>();
  }

  public final void scrollToItem(int index) {
    if (views == null || views.size() <= index) {
      return;
    }
    View child = views.get(index);
    int width = child.getWidth();
    // centre the item in the strip
    smoothScrollTo(child.getLeft() - (getWidth() - width) / 2, 0);
  }

  /**
   * to set the adapter
   */
  public final void setAdapter(BaseAdapter adapter) {
    if (adapter != null) {
      this.adapter = adapter;
      // Each call registers another observer; notifyDataSetChanged then builds the items at once.
      this.adapter.registerDataSetObserver(new NavigationDataSetObserver(this));
      this.adapter.notifyDataSetChanged();
    }
  }

  public final void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    try {
      if (listener != null) {
        // Keys are put in order 0 to n-1, so the value's position in the SparseArray equals its
        // item index; a view not in the map gives -1.
        listener.onItemClick(views.indexOfValue(v));
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    if (changed && firstLayout) {
      firstLayout = false;
      getWidth();
    }
  }

}
