/*
 * Grid of text choices with a single selected index. setItems installs a SelectionAdapter built on
 * this view, and the package-visible fields items, textSize, selectedIndex, selectable and
 * listener are left within its reach. The setters below store state and, once an adapter exists,
 * ask it to redraw the cells.
 */
package com.example.xiaozuo_android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;

import java.util.List;

public class CustomSelectionView extends RelativeLayout {

	OnSelectionChangeListener listener;

	LayoutInflater inflater;
	private GridView gridView;
	List<String> items;
	/**
	 * -1 means none; otherwise the cells' text size, as setTextSize gives it.
	 */
	int textSize = -1;
	/**
	 * Stays -1 until setSelectedIndex accepts an in-range index; nothing here sets it back to -1.
	 */
	int selectedIndex = -1;
	private int columnCount = 3;
	boolean selectable = true;

	private BaseAdapter adapter;

	public CustomSelectionView(Context context) {
		super(context);
		initView(context);
	}

	public CustomSelectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = inflater.inflate(R.layout.view_selection, null);
		gridView = (GridView) root.findViewById(R.id.selection_gridview);
		gridView.setNumColumns(columnCount);
		this.addView(root);
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Takes effect at once only when an adapter is attached; otherwise the value is stored and
	 * setItems applies it.
	 */
	public final void setColumnCount(int count) {
		this.columnCount = count;
		if (gridView != null && adapter != null) {
			if (gridView.getAdapter() != null) {
				gridView.setNumColumns(columnCount);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public final void setListener(OnSelectionChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * A null or empty list is stored but installs no adapter, so a grid that already had one keeps
	 * its old adapter.
	 */
	public final void setItems(List<String> items) {
		this.items = items;
		if (this.items != null && this.items.size() > 0) {
			adapter = new SelectionAdapter(this);
			gridView.setNumColumns(columnCount);
			gridView.setAdapter(adapter);
		}
	}

	public final void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public final void setTextSize(int textSize) {
		this.textSize = textSize;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final void setSelectedIndex(int index) {
		// An out-of-range index, or any index given before items are set, is ignored and leaves
		// the selection as it was.
		if (items != null && index >= 0 && items.size() > index) {
			selectedIndex = index;
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
