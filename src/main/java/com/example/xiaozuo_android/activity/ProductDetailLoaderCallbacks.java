/*
 * Loads one product's details through ProductDetailsTask and writes the result into the owning
 * ProductDetailActivity. It stores the details and rule list in activity fields, then fills the
 * title, description, price, banner images and spec selector, and finally sets the collection
 * flag. A failed status shows the server message, and a missing status or result shows a generic
 * error toast.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.BannerInfo;
import com.example.xiaozuo_android.bean.ProductDetailsObject;
import com.example.xiaozuo_android.loader.ProductDetailsTask;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品详情
 * 	---数据加载---
 */
final class ProductDetailLoaderCallbacks implements
		android.support.v4.app.LoaderManager.LoaderCallbacks {
	/**
	 * Read by ProductRuleSelectListener to write the chosen rule's price.
	 */
	ProductDetailActivity activity;

	ProductDetailLoaderCallbacks(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Loader<ProductDetailsObject> onCreateLoader(int id, Bundle bundle) {
		// The activity shows the loading dialog before it starts this loader.
		return new ProductDetailsTask(activity, activity.productId);
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		ProductDetailsObject details = (ProductDetailsObject) data;
		ProductDetailsTask task = (ProductDetailsTask) loader;
		LoadingDialogUtil.dismissLoading();
		if (task.getStatus() != null && details != null) {
			if (task.getStatus().isFlag()) {
				activity.productDetails = details;
				// 产品规格：getSelectedRuleId reads rules, so a missing list becomes an empty one.
				activity.rules = details.getSealproductrules();
				if (activity.rules == null) {
					activity.rules = new ArrayList<ProductDetailsObject.Sealproductrules>();
				}
				// 标题、描述、价格
				ProductDetailsObject.Sealproduct product = details.getSealproduct();
				if (product != null) {
					activity.titleView.setText(product.getProductname() == null ? "" : product.getProductname());
					activity.descView.setText(product.getDetail() == null ? "" : product.getDetail());
					// The product price is text; a selected rule later shows its own price instead.
					String price = product.getPrice();
					// A null or empty price leaves the price view untouched. Otherwise the text,
					// for example "88", is parsed to 88.0f and formatted through
					// product_detail_prise.
					if (price != null && !"".equals(price)) {
						activity.priceView.setText(activity.getResources().getString(
								R.string.product_detail_prise, Float.parseFloat(price)));
					}
				}
				// 广告条：产品图片
				List<BannerInfo> banners = new ArrayList<BannerInfo>();
				// With no picture list, the banner is still given an empty list.
				if (details.getPicurls() != null) {
					for (ProductDetailsObject.Picurls pic : details.getPicurls()) {
						BannerInfo banner = new BannerInfo();
						banner.imageUrl = pic.getPicurl();
						banners.add(banner);
					}
				}
				activity.banner.setBanners(banners);
				// 规格选择
				List<String> ruleNames = new ArrayList<String>();
				// Names are added in the same order as the rules, so an index chosen in
				// specSelection points to the same index in activity.rules. A null rule name shows
				// as an empty string.
				for (ProductDetailsObject.Sealproductrules rule : activity.rules) {
					ruleNames.add(rule.getRule() == null ? "" : rule.getRule());
				}
				activity.specSelection.setItems(ruleNames);
				activity.specSelection.setListener(new ProductRuleSelectListener(this, details));
				// 收藏状态
				activity.collected = details.getIsCollection() == 1;
				// Only an isCollection of 1 marks the product collected; 0 and every other value
				// mean not collected. updateCollectionState redraws from that flag.
				activity.updateCollectionState();
			} else {
				ToastUtil.showToast(activity, task.getStatus().getMsg());
			}
		} else {
			ToastUtil.showToast(activity, R.string.getdata_null_error);
		}
		// Runs on every path. Destroying the loader means a later start with the same id builds a
		// new task with the current productId, rather than redelivering this result.
		activity.getSupportLoaderManager().destroyLoader(loader.getId());
	}

	@Override
	public final void onLoaderReset(Loader loader) {
	}
}
