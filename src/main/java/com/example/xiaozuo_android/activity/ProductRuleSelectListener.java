/*
 * Shows the price of the chosen product specification. When a selection is made, the rule at that
 * index in the product's rule list supplies the price, which is formatted into the activity's
 * price view.
 */
package com.example.xiaozuo_android.activity;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.ProductDetailsObject;
import com.example.xiaozuo_android.view.OnSelectionChangeListener;

/**
 * 规格选择响应
 * 
 */
final class ProductRuleSelectListener implements OnSelectionChangeListener
{
	private ProductDetailLoaderCallbacks callbacks;
	private ProductDetailsObject product;

	ProductRuleSelectListener(ProductDetailLoaderCallbacks callbacks, ProductDetailsObject product)
	{
		this.callbacks = callbacks;
		this.product = product;
	}

	@Override
	public final void onSelectionChanged(boolean hasSelection, int index)
	{
		// Clearing the selection leaves the last shown price unchanged.
		if (hasSelection)
		{
			ProductDetailsObject.Sealproductrules sealProductRulesObj = product
					.getSealproductrules().get(index);

			float rulePrice = sealProductRulesObj.getPrice();
			callbacks.activity.priceView.setText(callbacks.activity.getResources().getString(
					R.string.product_detail_prise, rulePrice));
		}
	}
}
