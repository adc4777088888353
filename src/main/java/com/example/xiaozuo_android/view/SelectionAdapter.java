package com.example.xiaozuo_android.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.xiaozuo_android.R;

/**
 * Builds one label row per entry of CustomSelectionView.items. Each row's text size comes from
 * textSize or the text length, and its style from selectedIndex. Every label gets a
 * SelectionItemClickListener, which changes the selection and calls notifyDataSetChanged so all
 * rows are rebuilt.
 */
final class SelectionAdapter extends BaseAdapter {

  SelectionAdapter(CustomSelectionView view) {
    super();
    selectionView = view;
  }

  final CustomSelectionView selectionView;

  @Override
  public final int getCount() {
    return selectionView.items == null ? 0 : selectionView.items.size();
  }

  @Override
  public final Object getItem(int position) {
    if (selectionView.items == null || selectionView.items.size() == 0) {
      return null;
    }
    else {
      return selectionView.items.get(position);
    }
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // convertView is not used, so every call inflates a new row.
    View view =
        selectionView.inflater.inflate(R.layout.adapter_selection, null);
    TextView desc = (TextView) view.findViewById(R.id.item_desc);

    String text = "";
    if (selectionView.items.get(position) == null) {
      text = "";
    }
    else {
      // Concatenating with an empty string turns the item into its toString text.
      text = text + selectionView.items.get(position);
    }
    desc.setText(text);

    // A textSize other than -1 overrides the length rule.
    if (selectionView.textSize != -1) {
      desc.setTextSize(selectionView.textSize);
    }
    else {
      // Example: a 10-character label gets 12sp, a 3-character one 15sp.
      if (text.length() > 5) {
        desc.setTextSize(12f);
      }
      else {
        desc.setTextSize(15f);
      }
    }

    // With selectedIndex at -1, no row matches and every row gets the grey style.
    if (position == selectionView.selectedIndex) {
      desc.setBackgroundResource(R.drawable.pink_border_selection_bg);
      desc.setTextColor(Color.parseColor("#ff64a0"));
    }
    else {
      desc.setBackgroundResource(R.drawable.gray_border_selection_bg);
      desc.setTextColor(Color.parseColor("#999999"));
    }

    desc.setOnClickListener(new SelectionItemClickListener(this, position));
    return view;
  }

}
