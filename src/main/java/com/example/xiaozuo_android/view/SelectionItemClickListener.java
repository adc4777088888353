package com.example.xiaozuo_android.view;

import android.view.View;

/**
 * Handles a tap on one selection row. A different row becomes selected. Tapping the selected row
 * clears the selection only when selectable is set.
 */
final class SelectionItemClickListener implements View.OnClickListener {

  private SelectionAdapter adapter;
  private int position;

  SelectionItemClickListener(SelectionAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public final void onClick(View v) {
    // Stays true when the tapped row is already selected and selectable is off. Example:
    // selectedIndex 2, tap row 2, selectable false gives onSelectionChanged(true, 2) with nothing
    // changed.
    boolean select = true;
    if (adapter.selectionView.selectedIndex != position) {
      adapter.selectionView.selectedIndex = position;
    }
    else if (adapter.selectionView.selectable) {
      adapter.selectionView.selectedIndex = -1;
      select = false;
    }
    // The redraw happens before the listener runs, so the list already shows the new state when it
    // is notified.
    adapter.notifyDataSetChanged();
    if (adapter.selectionView.listener != null) {
      adapter.selectionView.listener.onSelectionChanged(select, position);
    }
  }
}
