/*
 * Shows a list of hairdresser cards built from HairdresserObject items. newView inflates the row
 * layout and caches its child views in a HairdresserViewHolder stored as the view's tag, and
 * bindView reads that tag back to fill the card. Each bind sizes the picture from the screen width
 * and starts an image load guarded by the view tag and HairdresserImageCallback. It then fills the
 * name, description, counts, type badge and extra-price text. Rows whose subscribe flag is not 1
 * get a HairdresserClickListener on their booking area, which reports through the listener set by
 * setClickListener.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.util.AppUtil;

import java.util.List;

/**
 * 发型师商城页面
 * 
 * 
 */
public final class HairdresserAdapter extends ListBaseAdapter {

	// 发型师列表
	private List<HairdresserObject> hairdressers;

	// 点击时间监听器
	OnHairdresserClickListener listener;

	/**
	 * 发型师构造方法
	 * 
	 * @param context
	 *            发型师 上下文
	 * @param hairdressers
	 *            发型师列表
	 * @param loaderManager
	 *            未使用
	 */
	public HairdresserAdapter(Context context,
			List<HairdresserObject> hairdressers,
			android.support.v4.app.LoaderManager loaderManager) {
		// The loader manager argument is not stored; only the context and list are kept.
		super(context);
		// The caller's list is held by reference, so getCount and getItem reflect later changes to
		// it; a null list counts as empty.
		this.hairdressers = hairdressers;
	}

	@Override
	public View newView(LayoutInflater inflater) {
		final HairdresserViewHolder holder = new HairdresserViewHolder();

		View view = inflater.inflate(R.layout.adapter_hairdresser_list, null);

		// 图片
		holder.picture = (ImageView) view
				.findViewById(R.id.shopping_haird_iv);

		// 类型
		holder.typeIcon = (ImageView) view
				.findViewById(R.id.shopping_haird_type);

		// 描述
		holder.descText = (TextView) view
				.findViewById(R.id.shopping_haird_tv_desc);

		// 加价
		holder.addMoneyText = (TextView) view
				.findViewById(R.id.shopping_haird_addmoney);

		// 昵称
		holder.nicknameText = (TextView) view
				.findViewById(R.id.shopping_haird_tv_nickname);

		// 收藏
		holder.collectText = (TextView) view
				.findViewById(R.id.collection_text);
		// 赞
		holder.praiseText = (TextView) view
				.findViewById(R.id.praise_text);

		// 收藏图标
		holder.collectIcon = (ImageView) view
				.findViewById(R.id.collection_icon);
		// 赞图标
		holder.praiseIcon = (ImageView) view
				.findViewById(R.id.praise_icon);

		// 收藏布局
		view.findViewById(R.id.collection_rlayout);

		// 赞布局
		view.findViewById(R.id.praise_rlayout);

		// 预约文本
		holder.isDateText = (TextView) view
				.findViewById(R.id.isdate_text);

		// 预约布局
		holder.isDateLayout = (RelativeLayout) view
				.findViewById(R.id.isdate_rlayout);

		// The holder rides on the tag so bindView can reach the child views without another
		// findViewById; bindView casts the tag back, so it needs a view made here.
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Object item, int position, View view) {

		HairdresserObject hairdresser = (HairdresserObject) item;

		HairdresserViewHolder holder = (HairdresserViewHolder) view.getTag();

		// These defaults cover a hairdresser with no employee or no picture object.
		int userid = 0;
		String nickname = "";
		String shopName = "";
		String picUrl = "";

		if (hairdresser.getEmployee() != null)
			userid = hairdresser.getEmployee().getId();
		if (hairdresser.getEmployee() == null)
			nickname = "";
		else
			nickname = hairdresser.getEmployee().getNickname();

		if (hairdresser.getEmployee() == null)
			shopName = "";
		else
			shopName = hairdresser.getEmployee().getShopname();

		// The picture object and its URL are separate nulls: a present picture object can still
		// give a null URL, which the check before loading handles.
		if (hairdresser.getPicurl() == null)
			picUrl = "";
		else
			picUrl = hairdresser.getPicurl().getPicurl();

		if (hairdresser != null) {

			// 动态设置图片的尺寸
			Display dis = AppUtil.getDisplay(getContext());
			// 两边的padding加上2个圆角矩形内的padding，再加上中间的一个象素
			int padding = AppUtil.dpToPx(getContext(), 4) * 4;
			// This is half the screen width left after padding; for example a 1080px screen where
			// 4dp is 12px gives padding 48 and width (1080 - 48 - 1) / 2 = 515.
			int width = (dis.getWidth() - padding - 1) / 2;
			RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) holder.picture
					.getLayoutParams();
			// 设置高度，宽高比为360:480
			lp.height = width * 480 / 360;
			// The height comes from width * 480 / 360 in integer math, so 515 gives 686; the
			// params are set again so the new height is applied.
			holder.picture.setLayoutParams(lp);
			// The default picture is set first so a recycled row doesn't keep the previous
			// hairdresser's image while the new one loads.
			holder.picture.setImageResource(R.drawable.pic_default);

			if (picUrl != null && !"".equals(picUrl)) {
				// The URL tag lets HairdresserImageCallback drop a result that arrives after this
				// view has been rebound to another hairdresser.
				holder.picture.setTag(picUrl);
				MyApplication.getImageLoader().displayImage(picUrl,
						holder.picture, new HairdresserImageCallback(this,
								holder));
			}

			HairdresserObject.Employee emp = hairdresser.getEmployee();

			// Name, description and counts are set only when an employee exists; otherwise these
			// views are left unchanged.
			if (emp != null) {
				holder.nicknameText.setText(nickname + " " + shopName);

				String detail = emp.getDetail();
				if (detail == null)
					detail = "";
				holder.descText.setText(detail);

				int collection = 0;
				// Counts of zero or below display as 0; larger counts are shown as they are,
				// turned into text by concatenation with an empty string.
				if (emp.getCollection() > 0) {
					collection = emp.getCollection();
				}
				holder.collectText.setText(collection + "");

				int subscribe = 0;
				if (emp.getSubscribe() > 0) {
					subscribe = emp.getSubscribe();
				}
				holder.praiseText.setText(subscribe + "");
			}
			
			int isCollection = hairdresser.getIsCollection();
			holder.collectText.setTextColor(Color.parseColor("#ff64a0"));
			holder.collectIcon.setImageResource(R.drawable.collect_2);

			// 非必约
			if (hairdresser.getIsSubscribe() != 1) {
				// Any subscribe value other than 1 takes this branch: the booking area gets the
				// pink background and a click handler carrying this hairdresser and position.
				holder.isDateText.setText(R.string.hairdress_list_isdate_f);
				holder.isDateLayout
						.setBackgroundResource(R.drawable.pink_round_bg);
				holder.isDateLayout
						.setOnClickListener(new HairdresserClickListener(this,
								hairdresser, position));

				holder.praiseText.setTextColor(Color.parseColor("#ff64a0"));
				holder.praiseIcon.setImageResource(R.drawable.r);

			} else {
				holder.isDateText.setText(R.string.hairdress_list_isdate_t);
				holder.isDateLayout
						.setBackgroundResource(R.drawable.gray_round_bg);
				// Clearing the listener matters on recycled views, which could otherwise keep a
				// handler from a bookable hairdresser bound earlier.
				holder.isDateLayout.setOnClickListener(null);

				holder.praiseText.setTextColor(Color.parseColor("#ff64a0"));
				holder.praiseIcon.setImageResource(R.drawable.r);
			}

			// 发型师类型 1高级/2中级/3初级等
			switch (hairdresser.getTypeid()) {
			case 1:
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setImageResource(R.drawable.gj);
				break;
			case 2:
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setImageResource(R.drawable.zj);
				break;
			case 3:
				holder.typeIcon.setVisibility(View.VISIBLE);
				holder.typeIcon.setImageResource(R.drawable.cj);
				break;
			// A type id other than 1, 2 or 3 hides the badge with GONE so it takes no space;
			// visibility is set in every case because rows are reused.
			default:
				holder.typeIcon.setVisibility(View.GONE);
				break;
			}

			float addMoney = hairdresser.getAddmoney();
			// A nonzero extra price is formatted into the h_addmoney string; otherwise the text is
			// made INVISIBLE, keeping its space so the card layout doesn't shift.
			if (addMoney != 0) {
				holder.addMoneyText.setVisibility(View.VISIBLE);
				holder.addMoneyText.setText(getContext().getResources()
						.getString(R.string.h_addmoney,
								hairdresser.getAddmoney()));
			} else {
				holder.addMoneyText.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * 设置点击监听器
	 * 
	 * @param listener
	 */
	public void setClickListener(OnHairdresserClickListener listener) {
		// The adapter keeps one listener; HairdresserClickListener reads this field at click time,
		// so setting it after rows are bound still takes effect.
		this.listener = listener;
	}

	public void setCallback(HairdresserAdapterCallback callback) {
	}

	@Override
	public int getCount() {
		return hairdressers == null ? 0 : hairdressers.size();
	}

	@Override
	public Object getItem(int position) {
		return hairdressers == null ? null : hairdressers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an item when the list changes.
		return position;
	}
}
