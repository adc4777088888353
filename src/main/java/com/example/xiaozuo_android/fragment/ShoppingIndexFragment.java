/*
 * Shows the shop home screen: a list whose header holds a banner and four tiles. The first time it
 * becomes visible it starts ShoppingIndexLoaderCallbacks. That callback fills banners, bannerView,
 * adapter and listView through the package-visible fields and registers this fragment for banner
 * and item clicks. The tiles start the promotion request, run a sign-in request for a logged-in
 * user, or switch the parent ShoppingFragment to another tab.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.IndexDetailAdapter;
import com.example.xiaozuo_android.adapter.IndexItemClickCallback;
import com.example.xiaozuo_android.activity.RecommendedHairDetailActivity;
import com.example.xiaozuo_android.activity.WebViewActivity;
import com.example.xiaozuo_android.bean.BannerInfo;
import com.example.xiaozuo_android.bean.IndexDetailObject;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.UserLoginManager;
import com.example.xiaozuo_android.view.BannerView;
import com.example.xiaozuo_android.view.OnBannerItemClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public final class ShoppingIndexFragment extends PagedListFragment implements
		OnClickListener, IndexItemClickCallback, OnBannerItemClickListener {

	PullToRefreshListView listView;
	BannerView bannerView;
	private RelativeLayout promotionLayout, signInLayout, categoryLayout,
			storeLayout;

	IndexDetailAdapter adapter;
	/**
	 * Filled by ShoppingIndexLoaderCallbacks in the same order as the banners handed to
	 * bannerView, so onItemSelected can look up a banner's link by position.
	 */
	List<BannerInfo> banners;

	@Override
	public void onFirstVisible() {
		super.onFirstVisible();
		LoadingDialogUtil.showLoading(getSafeContext());
		loadData();
	}


	@Override
	public void loadData() {
		super.loadData();
		getLoaderManager().initLoader(R.id.loader_id_index, null,
				new ShoppingIndexLoaderCallbacks(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_shopping_index,
				null);
		View headerView = inflater.inflate(
				R.layout.layout_shopping_indexlist_header, null);
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.shopping_index_photowall);
		bannerView = (BannerView) headerView
				.findViewById(R.id.shopping_index_banner);
		promotionLayout = (RelativeLayout) headerView
				.findViewById(R.id.shoping_index_rlayout1);
		signInLayout = (RelativeLayout) headerView
				.findViewById(R.id.shoping_index_rlayout2);
		categoryLayout = (RelativeLayout) headerView
				.findViewById(R.id.shoping_index_rlayout3);
		storeLayout = (RelativeLayout) headerView
				.findViewById(R.id.shoping_index_rlayout4);
		// The banner and tiles are added as a list header, so they scroll together with the list
		// items.
		listView.getRefreshableView().addHeaderView(headerView);
		promotionLayout.setOnClickListener(this);
		signInLayout.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		storeLayout.setOnClickListener(this);

		// Pull-to-refresh works only from the start of the list.
		setPullView(listView, Mode.PULL_FROM_START);

		int displayWidth = AppUtil.getDisplay(getSafeContext()).getWidth();
		RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) bannerView
				.getLayoutParams();
		// Keeps the banner at a 720:450 ratio to the screen width. Example: a display 1080 pixels
		// wide gives 1080 * 450 / 720 = 675 pixels; integer division drops any fraction.
		headerLayoutParams.height = displayWidth * 450 / 720;
		bannerView.setLayoutParams(headerLayoutParams);
		bannerView.hideDotsBackground(0);
		bannerView.hideDesc(false);
		return rootView;
	}

	@Override
	public void onItemSelected(int pos) {
		// pos is used as an index into banners; banner clicks reach here only after the loader
		// callbacks have set banners and registered this fragment with setBannerListener.
		WebViewActivity.open(getActivity(), banners.get(pos).link);
	}

	@Override
	public void onItemClick(IndexDetailObject bean) {
		RecommendedHairDetailActivity.start(getActivity(), bean.getId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shoping_index_rlayout1:
			// The promotion request starts only when AppUtil.checkNetwork allows it. Its
			// result opens a web page.
			if (AppUtil.checkNetwork(getSafeContext())) {
				// Uses the fixed loader id 10092. The callbacks destroy the loader after most
				// outcomes, so a later tap runs a new task.
				getLoaderManager().initLoader(10092, null,
						new PromotionLoaderCallbacks(this));

			}
			break;
		case R.id.shoping_index_rlayout2:
			// The sign-in request runs only for a logged-in user; otherwise the tap does nothing.
			if (UserLoginManager.getInstance().isLogin(getSafeContext())) {
				getLoaderManager().initLoader(R.id.loader_id_sign, null, new SignInLoaderCallbacks(this));
			}
			break;
		case R.id.shoping_index_rlayout3:
			// The category and store tiles switch tabs only when getParentFragment() returns a ShoppingFragment.
			// Otherwise the tap does nothing.
			if (getParentFragment() != null) {
				Fragment fragment = getParentFragment();
				if (fragment instanceof ShoppingFragment) {
					((ShoppingFragment) fragment).setCurrentTab(3);
				}
			}
			break;
		case R.id.shoping_index_rlayout4:
			if (getParentFragment() != null) {
				Fragment fragment = getParentFragment();
				if (fragment instanceof ShoppingFragment) {
					((ShoppingFragment) fragment).setCurrentTab(2);
				}
			}
			break;
		}
	}
}
