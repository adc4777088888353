/*
 * Shows cart lines and ties each row's check box, quantity editor and image to the CartListObject
 * items it shares with the helper classes. The mode sets what the check box means: in Close it
 * sets the item's select flag, in Edit its delete flag, and the number editor shows only in Edit.
 * A quantity change goes from the NumberView through CartNumberListener and the handler to
 * PlusRunnable or MinusRunnable, which start a loader. CartLoaderCallbacks then writes the result
 * back into items and redraws. The row position travels in the check box tag, which syncCheckState
 * and onCheckedChanged read back.
 */
package com.example.xiaozuo_android.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.MyApplication;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.CartListObject;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.view.NumberView;

import java.util.List;

/**
 * 购物车适配器类 
 */
public final class CartAdapter extends ListBaseAdapter implements CompoundButton.OnCheckedChangeListener{


	List<CartListObject> items;
	OnCartChangeListener listener;
	private CartMode mode = CartMode.Close;
	/**
	 * When loaderManager is null, the plus and minus runnables skip the quantity update.
	 */
	android.support.v4.app.LoaderManager loaderManager;
	/**
	 * The handler runs the posted quantity updates and the refresh that follows each one.
	 */
	Handler handler;

	public CartAdapter(Context context, List<CartListObject> items, android.support.v4.app.LoaderManager loaderManager, Handler handler) {
		super(context);
		this.items = items;
		this.loaderManager = loaderManager;
		this.handler = handler;
	}
	
	/**
	 * 同步选项
	 */
	private View syncCheckState(View item){
		// Copies the flag for the current mode into the check box of an already bound row, using
		// the position tag bindView stored. It returns the row's number editor, or null for a null
		// row. setChecked fires onCheckedChanged if the state changes, which writes the same value
		// back and notifies the listener.
		View editor = null;
		if (item != null) {
			editor = item.findViewById(R.id.cart_change_nbr);
			CheckBox checkbox = (CheckBox) item.findViewById(R.id.cart_select);
			if(checkbox != null){
				int index = (Integer) checkbox.getTag();
				if (index >= 0 && items.size() > index) {
					if(mode == CartMode.Close){
						checkbox.setChecked(items.get(index).isLocal_is_select());
					}else if(mode == CartMode.Edit){
						checkbox.setChecked(items.get(index).isLocal_is_delete());
					}
				}
			}
		}
		return editor;
	}
	
	public final void animateItemIn(View item){
		View editor = syncCheckState(item);
		if (editor != null) {
			editor.setVisibility(View.VISIBLE);
			// The editor is made visible, starts shifted right by its own measured width, and
			// slides to 0 over 500 ms.
			int width = AppUtil.measureView(editor)[0];
			com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(editor, "translationX", new float[]{width, 0.0F});
			animator.setDuration(500L);
			animator.start();
		} 
	}

	@Override
	public final View newView(LayoutInflater inflater) {
		CartViewHolder holder = new CartViewHolder(this);
		View layout = inflater.inflate(R.layout.adapter_shoppingcart_list, null);
		holder.titleView = (TextView) layout.findViewById(R.id.cart_title);
		holder.specView = (TextView) layout.findViewById(R.id.cart_gg);
		holder.priceView = (TextView) layout.findViewById(R.id.cart_price);
		holder.countText = (TextView) layout.findViewById(R.id.cart_nbr);
		holder.numberView = (NumberView) layout.findViewById(R.id.cart_change_nbr);
		holder.checkBox = (CheckBox) layout.findViewById(R.id.cart_select);
		holder.iconView = (ImageView) layout.findViewById(R.id.cart_icon);
		holder.contentView = (RelativeLayout) layout.findViewById(R.id.cart_item_content);
		// The holder is kept as the row's tag so bindView reaches the views without searching
		// again.
		layout.setTag(holder);
		return layout;
	}
	
	public final void setMode(CartMode mode) {
		this.mode = mode;
	}



	public final void setListener(OnCartChangeListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void bindView(Object item, int position, View layout) {
		CartListObject obj = (CartListObject) item;
		
		CartViewHolder holder = (CartViewHolder) layout.getTag();
		// One listener per bind opens the product page from the content area, the title and the
		// icon.
		CartItemClickListener clickListener = new CartItemClickListener(this,obj);
		holder.contentView.setOnClickListener(clickListener);
		
		String title = obj.getSealproductname();
		title = title == null ? "" : title;
		holder.titleView.setText(title);
		holder.titleView.setOnClickListener(clickListener);
		
		String rule = obj.getExt_rule();
		rule = rule == null ? "" : rule;
		String spectext = getContext().getResources().getString(R.string.cart_rule,rule);
		holder.specView.setText(spectext);
		
		
		// A price of -1 is shown as 0.
		double price = obj.getPrice() == -1? 0 : obj.getPrice();
		String pricetext = getContext().getResources().getString(R.string.cart_price, price);
		holder.priceView.setText(pricetext);
		
		String number = ""+ obj.getTotal();
		String counttext = getContext().getResources().getString(R.string.cart_number, number);
		holder.countText.setText(counttext);
		
		holder.iconView.setOnClickListener(clickListener);
		String url = obj.getExt_picurl();
		//设置Tag用以区分图片所属的商品
		
		holder.iconView.setTag(url);
		MyApplication.getImageLoader().displayImage(url,holder.iconView,new CartImageLoadListener(this,holder));
		
		// The tag is set before setChecked because this adapter may still be the box's listener
		// from an earlier bind and reads the tag. With the new position it writes back the value
		// it just read from this item.
		holder.checkBox.setTag(position);

		if(mode == CartMode.Close){
			holder.checkBox.setChecked(obj.isLocal_is_select());
		}else{
			holder.checkBox.setChecked(obj.isLocal_is_delete());
		}
		holder.checkBox.setOnCheckedChangeListener(this);
		
		
		if(mode == CartMode.Close){
			holder.numberView.setVisibility(View.GONE);
		}else if(mode == CartMode.Edit){
			holder.numberView.setVisibility(View.VISIBLE);
		}
		
		holder.numberView.setNumber(obj.getTotal());
		final int ruleid = obj.getRuleid();
		// The editor's listener is keyed by ruleid, not position, so the update finds its item
		// even if rows move.
		holder.numberView.setOnNumberChangeListener(new CartNumberListener(this,ruleid));
		// 当点击此项时不触发上层的ClickListener
		holder.numberView.setOnClickListener(new NoOpClickListener(this));
		
	}
	
	/**
	 * 隐藏数量编辑框
	 */
	public final void hideItem(View item){
		View editor = syncCheckState(item);
		if (editor != null) {
			editor.setVisibility(View.GONE);
		} 
	}

	public final CartMode getMode() {
		return mode;
	}
	
	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button,boolean checked) {
		// Tags outside the list are ignored. The listener is told of any in-range change, even
		// when the item there is null.
		int position = (Integer) button.getTag();
		if (position >= 0 && items.size() > position) {
			CartListObject obj = items.get(position);
			if(obj != null){
				if(mode == CartMode.Close){
					obj.setLocal_is_select(checked);
				}else if(mode == CartMode.Edit){
					obj.setLocal_is_delete(checked);
				}
				
			}
			if(listener != null){
				listener.onSelectionChanged();
			}
		} 
	}

}
