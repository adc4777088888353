/*
 * List adapter for hairdresser comments. newView inflates a row and stores its three text views in
 * a HairdresserCommentViewHolder tag, and bindView fills in the nickname, the detail text and a
 * yyyy-MM-dd date from each HairdresserCommentObject.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.HairdresserCommentObject;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

public final class HairdresserCommentAdapter extends ListBaseAdapter {

	private List<HairdresserCommentObject> comments;
	
	public HairdresserCommentAdapter(Context context, List<HairdresserCommentObject> comments) {
		super(context);
		this.comments = comments;
	}
	
	@Override
	public final View newView(LayoutInflater inflater) {
		HairdresserCommentViewHolder holder = new HairdresserCommentViewHolder(this);
		View view = inflater.inflate(R.layout.adapter_hairdresser_comment, null);
		holder.usernameView = (TextView) view.findViewById(R.id.h_comment_username);
		holder.contentView = (TextView) view.findViewById(R.id.h_comment_content);
		holder.timeView = (TextView) view.findViewById(R.id.h_comment_time);
		
		view.setTag(holder);
		return view;
	}

	@Override
	public final void bindView(Object item, int pos, View convertView) {
		
		HairdresserCommentObject object = (HairdresserCommentObject) item;
		HairdresserCommentViewHolder holder = (HairdresserCommentViewHolder) convertView.getTag();
		// A null item leaves the row's views as they were, so a recycled row keeps its previous
		// comment text.
		if (object != null) {
			
			String username = object.getNickname();
			holder.usernameView.setText(username);
			
			String content = object.getDetail();
			holder.contentView.setText(content);
			
			long time = object.getAddtime();
			// addtime is divided by 1000 before AppUtil.formatTime formats it; for example
			// 1,500,000 becomes 1,500.
			String strTime = AppUtil.formatTime("yyyy-MM-dd", time / 1000l);
			holder.timeView.setText(strTime);

		}
		
	}
	
	@Override
	public final int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public final Object getItem(int pos) {
		// A null list gives null; otherwise an out-of-range index throws from the list.
		return comments == null ? null : comments.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

}
