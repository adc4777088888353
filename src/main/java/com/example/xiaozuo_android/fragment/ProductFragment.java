/*
 * Shows the product grid with a brand and category filter. The first time the fragment becomes
 * visible it shows a loading dialog and starts the product list loader through
 * ProductListLoaderCallbacks. Tapping the selection button asks TypeCache for brands and
 * categories. BrandCategoryCallback then builds or re-shows the filter dialog, and it stores that
 * dialog and the lists in the package-visible fields here.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.TypeObject;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.TypeCache;
import com.example.xiaozuo_android.view.PopupDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

public final class ProductFragment extends ProductGridFragment implements
		OnClickListener {

	private View includeView;
	ImageView selectButton;
	/**
	 * Package-visible so that BrandCategoryCallback and the close and confirm listeners can
	 * create, show and dismiss the dialog.
	 */
	PopupDialog selectionDialog;
	List<TypeObject> brands, categories;
	String selectedCategory;
	String selectedBrand;

	@Override
	public void onFirstVisible() {
		super.onFirstVisible();
		LoadingDialogUtil.showLoading(getSafeContext());
		loadData();
	}

	@Override
	public void loadData() {
		super.loadData();
		// initLoader reuses a loader that still exists under this id instead of starting a new
		// request.
		getLoaderManager().initLoader(R.id.loader_id_store_list, null,
				new ProductListLoaderCallbacks(this));		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_shopping_product,
				null);
		selectButton = (ImageView) rootView
				.findViewById(R.id.product_selection);
		includeView = rootView.findViewById(R.id.include_product);
		setupGridView(includeView, Mode.BOTH);
		// The selection button's visibility reflects the network state only at view creation;
		// nothing here updates it later.
		if (AppUtil.isNetworkAvailable(getActivity())) {
			selectButton.setVisibility(View.VISIBLE);
		} else {
			selectButton.setVisibility(View.GONE);
		}
		selectButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_selection:
			TypeCache.getInstance().requestBrandAndCategory(getActivity(),
					getLoaderManager(), new BrandCategoryCallback(this));
			break;
		}
	}

}
