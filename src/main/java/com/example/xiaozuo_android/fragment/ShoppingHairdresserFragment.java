/*
 * Lists hairdressers for a service order and lets the user filter them by a preset option and by
 * shop. The order model and sort mode arrive as fragment arguments, and onCreateView reads them,
 * fixing the shop when the model names one. loadData starts HairdresserLoaderCallbacks, which
 * reads shopId, selectedId and orderModel from this object. The change button builds the filter
 * dialog, whose confirm listener writes selectedId and shopId back here and reloads. These
 * package-visible fields are therefore the state shared by the fragment, its dialog listeners and
 * its loader callbacks.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.app.prefs.SelectionPrefs;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.DateServiceTypeObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.DateServiceCache;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.view.CustomSelectionView;
import com.example.xiaozuo_android.view.PopupDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;

public final class ShoppingHairdresserFragment extends HairdresserListFragment
		implements OnClickListener {

	private View includeView;
	ImageView changeButton;
	/**
	 * Passed to the loader in its bundle under "type"; loadData starts a request only while it is
	 * not -1.
	 */
	private int type = 1;
	/**
	 * -1 means no choice. selectedId is cleared after each request is built, while shopId persists
	 * and the confirm listener also stores it in SelectionPrefs.
	 */
	int selectedId = -1, shopId = -1;
	/**
	 * Becomes false when the order model brings a shop id other than -1; the filter dialog then
	 * requests no shops.
	 */
	private boolean shopSelectable = true;

	/**
	 * Parallel arrays read from resources: descriptions[i] is the label and ids[i] the value of
	 * row i. The filter dialog opens only when both are present and of equal length.
	 */
	private String[] descriptions;
	int[] ids;
	PopupDialog selectionDialog;
	List<DateServiceTypeObject> shops;
	private Bundle args;
	ServiceOrderPassModel orderModel;

	/**
	 * The pass model and sort mode travel in the arguments. onCreateView reads them back through
	 * args, which onCreate fills.
	 */
	public static ShoppingHairdresserFragment newInstance(
			ServiceOrderPassModel passModel, int sortMode) {
		ShoppingHairdresserFragment f = new ShoppingHairdresserFragment();
		Bundle args = new Bundle();
		args.putSerializable("module", passModel);
		args.putInt("type", sortMode);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onFirstVisible() {
		super.onFirstVisible();
		LoadingDialogUtil.showLoading(getSafeContext());
		loadData();
	}

	@Override
	public void loadData() {
		super.loadData();
		// A request starts only when getSortMode returns TYPE_DATE or TYPE_CALENDAR. Any other
		// result shows an error toast.
		int requestType = getSortMode();
		if (requestType == DateFragment.TYPE_DATE
				|| requestType == DateFragment.TYPE_CALENDAR) {
			if (type != -1) {
				Bundle bundle = new Bundle();
				bundle.putInt("type", type);
				getLoaderManager().initLoader(R.id.loader_id_shopping_hairdresser, bundle,
						new HairdresserLoaderCallbacks(
								ShoppingHairdresserFragment.this));
			} else {
				finishLoading();
			}
		} else {
			ToastUtil.showToast(getSafeContext(),
					R.string.getdata_null_error);
			finishLoading();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_shopping_hairdresser, null);
		descriptions = getResources().getStringArray(
				R.array.my_hairdresser_selection_desc);
		ids = getResources().getIntArray(R.array.my_hairdresser_selection_id);
		// args is null when the fragment was created without arguments; shopId then stays -1 and
		// setSortMode is not called here.
		if (args != null) {
			orderModel = (ServiceOrderPassModel) args
					.getSerializable("module");
			if (orderModel != null) {
				setPassModel(orderModel);
				shopId = orderModel.getShopid();
				if (shopId != -1) {
					shopSelectable = false;
				}
				// The sort mode falls back to TYPE_DATE when the arguments lack "type".
				setSortMode(args.getInt("type", DateFragment.TYPE_DATE));
			}
		}
		includeView = rootView.findViewById(R.id.include_hairdresser);
		changeButton = (ImageView) rootView
				.findViewById(R.id.shopping_hairdresser_change);
		changeButton.setOnClickListener(this);
		setupGridView(includeView, Mode.BOTH);
		// As in the product list, the change button reflects the network state at view creation;
		// HairdresserLoaderCallbacks updates it again after each load.
		if (AppUtil.isNetworkAvailable(getSafeContext())) {
			changeButton.setVisibility(View.VISIBLE);
		} else {
			changeButton.setVisibility(View.GONE);
		}
		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		args = getArguments();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopping_hairdresser_change:
			// Each tap builds a new dialog and replaces selectionDialog, unlike the product
			// filter, which reuses its dialog.
			if (descriptions != null && ids != null
					&& descriptions.length == ids.length && getActivity() != null) {
				LayoutInflater inflater = getActivity().getLayoutInflater();
				View view = inflater.inflate(
						R.layout.dialog_hairdresser_selection, null);
				selectionDialog = new PopupDialog(getActivity(), view,
						R.style.custom_dialog);
				selectionDialog.setCanceledOnTouchOutside(true);
				selectionDialog.show();
				CustomSelectionView listView = (CustomSelectionView) view
						.findViewById(R.id.h_selection_list);
				CustomSelectionView shopView = (CustomSelectionView) view
						.findViewById(R.id.h_selection_shop);
				ImageView closeButton = (ImageView) view
						.findViewById(R.id.h_close);
				TextView confirmButton = (TextView) view
						.findViewById(R.id.h_confirm);
				ImageView lineView = (ImageView) view
						.findViewById(R.id.h_leibie_line);
				List<String> list = new ArrayList<String>();
				// Preselects the row whose id, compared as text, equals the stored selection id.
				// Example: a stored "5" with ids {3, 5} selects row 1; an empty stored value or no
				// match leaves no row selected.
				int index = -1;
				String selectionIdString = SelectionPrefs.getInstance().getSelectionId(
						getSafeContext());
				for (int i = 0; i < descriptions.length; i++) {
					list.add(descriptions[i]);
					if (!"".equals(selectionIdString)) {
						if (selectionIdString.equals(ids[i] + "") == true) {
							index = i;
						}
					}
				}
				listView.setItems(list);
				if (index != -1) {
					listView.setSelectedIndex(index);
				}
				// With a fixed shop, the shop list and its divider keep their layout visibility,
				// and no shops are requested.
				if (shopSelectable == false) {
				} else {
					lineView.setVisibility(View.VISIBLE);
					shopView.setVisibility(View.VISIBLE);
					// Shops come from DateServiceCache. The callback gets this fragment and
					// shopView, and ConfirmClickListener later reads fragment.shops by shopView's
					// selected index.
					DateServiceCache.getInstance().requestDateServices(
							getSafeContext(), getLoaderManager(),
							new HairdresserShopListCallback(this, shopView));
				}
				closeButton.setOnClickListener( new DismissClickListener(
						ShoppingHairdresserFragment.this));
				confirmButton.setOnClickListener(new ConfirmClickListener(
						ShoppingHairdresserFragment.this, listView, shopView));
			}
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView sets orderModel again from args when the view is recreated;
		// HairdresserLoaderCallbacks reads it each time it builds a request.
		orderModel = null;
	}

}
