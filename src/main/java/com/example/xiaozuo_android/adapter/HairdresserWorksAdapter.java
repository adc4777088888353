/*
 * Shows a hairdresser's works two per row: pairRows splits the flat works list into rows of at
 * most two, and each row binds into a left and a right image cached in a WorksViewHolder. The
 * works list is kept by reference, and rows is rebuilt from it on every notifyDataSetChanged, so a
 * caller appends a page to that list and then calls the method. Image heights follow from the
 * screen width, and images load through the image loader with the URL as the view tag.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.HairdresserWorksObject;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发型师个人中心页面 Adapter
 * 
 * 
 */
public final class HairdresserWorksAdapter extends ListBaseAdapter {

	// 作品列表
	private List<List<HairdresserWorksObject>> rows = new ArrayList<List<HairdresserWorksObject>>();

	// 作品数据（分页加载时追加到同一列表）
	private List<HairdresserWorksObject> works;

	/**
	 * 作品 Adapter构造方法
	 * 
	 * @param context
	 * @param works
	 */
	public HairdresserWorksAdapter(Context context,
			List<HairdresserWorksObject> works) {
		super(context);
		this.works = works;
		// Rows must be built here because getCount and getItem read only rows, never works.
		pairRows();
	}

	/**
	 * 追加下一页后重新装入行数据再刷新
	 */
	@Override
	public void notifyDataSetChanged() {
		// Clearing first is needed because pairRows appends; without it each refresh would repeat
		// every row.
		rows.clear();
		pairRows();
		super.notifyDataSetChanged();
	}

	private void pairRows() {
		// 装入行数据
		if (works != null) {
			boolean isNewRow = true;
			List<HairdresserWorksObject> list = null;
			// For five works the loop yields [w0, w1], [w2, w3], [w4]: a row is closed once it
			// holds two items or the last work is reached, and the next work starts a new list.
			for (int i = 0; i < works.size(); i++) {
				HairdresserWorksObject work = works.get(i);
				if (isNewRow)
					list = new ArrayList<HairdresserWorksObject>();
				list.add(work);
				if (list.size() == 2 || i + 1 == works.size()) {
					isNewRow = true;
					rows.add(list);
				} else {
					isNewRow = false;
				}
			}
		}
	}

	@Override
	public View newView(LayoutInflater inflater) {
		WorksViewHolder holder = new WorksViewHolder();

		View view = inflater
				.inflate(R.layout.adapter_hairdresser_works, null);

		holder.leftImage = (ImageView) view.findViewById(R.id.h_works_1);
		holder.rightImage = (ImageView) view.findViewById(R.id.h_works_2);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Object item, int position, View view) {
		List<HairdresserWorksObject> row = (List<HairdresserWorksObject>) item;

		WorksViewHolder holder = (WorksViewHolder) view.getTag();

		if (row != null) {
			holder.leftImage.setVisibility(View.VISIBLE);
			holder.rightImage.setVisibility(View.VISIBLE);

			// Both images are made VISIBLE with the default picture before loading, undoing what a
			// previous row left on this recycled view.
			holder.leftImage.setImageResource(R.drawable.pic_default);

			holder.rightImage.setImageResource(R.drawable.pic_default);

			Display dis = AppUtil.getDisplay(getContext());
			// 减去padding和间隔
			int padding = AppUtil.dpToPx(getContext(), 4) * 6;
			// For a 1080px screen where 4dp is 12px: padding 72, width (1080 - 72 - 4) / 2 = 502,
			// and the height below is (int) (502 * 450 / 340) = 664.
			int width = (dis.getWidth() - padding - 4) / 2;

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.leftImage
					.getLayoutParams();
			int height = (int) (width * (450f / 340));
			lp.height = height;
			holder.leftImage.setLayoutParams(lp);

			LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams) holder.rightImage
					.getLayoutParams();
			// Both images share one height so the row stays even.
			rp.height = height;
			holder.rightImage.setLayoutParams(rp);

			String leftImageUrl = "";
			String rightImageUrl = "";
			// 左边的图片
			if (row.size() > 0) {
				leftImageUrl = row.get(0) == null ? "" : row.get(0)
						.getPicurl();
				if (!"".equals(leftImageUrl)) {
					holder.leftImage.setTag(leftImageUrl);
					MyApplication.getImageLoader().displayImage(
							leftImageUrl, holder.leftImage,
							new WorksLeftImageCallback(this));
				}
			} else {
				holder.leftImage.setVisibility(View.INVISIBLE);
			}

			// 右边的图片
			if (row.size() > 1) {
				rightImageUrl = row.get(1) == null ? "" : row.get(1)
						.getPicurl();
				if (!"".equals(rightImageUrl)) {
					holder.rightImage.setTag(rightImageUrl);
					MyApplication.getImageLoader().displayImage(
							rightImageUrl, holder.rightImage,
							new WorksRightImageCallback(this));
				}
			} else {
				// On an odd last row the right image is INVISIBLE, not GONE, so the left image
				// keeps its half-width slot.
				holder.rightImage.setVisibility(View.INVISIBLE);
			}

		} else {
			holder.leftImage.setVisibility(View.GONE);
			holder.rightImage.setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows == null ? null : rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
