/*
 * Shows a booking screen with a tab list of service types beside a pull-to-refresh list of date
 * entries, loaded for the chosen type and shop. onCreate keeps the arguments, and onCreateView
 * reads the pass model and type from them, sets up the header and asks TypeCache for the service
 * types. DateServiceTypeCallback fills the tabs, sets selectedTypeId and goes on to request the
 * shops. loadData, driven by PagedListFragment's paging, starts the list loader once a type id is
 * known. bindDateList then replaces or appends rows depending on the current page.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.data.prefs.DateShopStore;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.DateContentAdapter;
import com.example.xiaozuo_android.adapter.DateTabAdapter;
import com.example.xiaozuo_android.bean.DateListObject;
import com.example.xiaozuo_android.bean.DateServiceTypeObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.bean.TypeObject;
import com.example.xiaozuo_android.util.DateServiceCache;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;
import com.example.xiaozuo_android.util.TypeCache;
import com.example.xiaozuo_android.view.CustomSelectionView;
import com.example.xiaozuo_android.view.PopupDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public final class DateFragment extends PagedListFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * These are the two type values that loadData accepts; HairdresserSelectListener compares its
	 * sortMode against the same constants to choose the next activity.
	 */
	public static int TYPE_CALENDAR = 1;
	public static int TYPE_DATE = 2;
	RelativeLayout headerLayout;
	ListView tabList;
	PullToRefreshListView contentList;
	ImageView changeView;
	DateTabAdapter tabAdapter;
	DateContentAdapter contentAdapter;
	PopupDialog dialog;
	List<TypeObject> serviceTypes;
	List<DateListObject> dateList;
	List<DateServiceTypeObject> shops;
	private Bundle arguments;
	ServiceOrderPassModel passModel;
	/**
	 * selectedTypeId stays -1 until the service types arrive, and while it is -1 loadData finishes
	 * without starting a request. shopId stays -1 when the arguments carry no shop.
	 */
	int selectedTypeId = -1;
	int shopId = -1;
	/**
	 * allowShopChange turns false once the arguments bring a shop id other than -1; that hides the
	 * change icon and shows the back button instead.
	 */
	boolean allowShopChange = true;
	int type = TYPE_CALENDAR;

	/**
	 * Both keys are read back in onCreateView through the arguments captured in onCreate(Bundle), so both
	 * must be set here.
	 */
	public static DateFragment newInstance(final ServiceOrderPassModel module, final int type) {
		final DateFragment fragment = new DateFragment();
		final Bundle args = new Bundle();
		args.putSerializable("module", module);
		args.putInt("type", type);
		fragment.setArguments(args);
		return fragment;
	}

	static void bindDateList(final DateFragment fragment, final List<DateListObject> list) {
		// Page 1 is reached on the first load, a pull-down or a tab change through resetPage, and
		// in each case the old list reference is dropped so the incoming rows start over.
		if (fragment.getPage() == 1) {
			fragment.dateList = null;
		}
		if (fragment.dateList == null) {
			// On a fresh bind the incoming list becomes the adapter's backing list, and a null one
			// is replaced by an empty list. Example: page 1 with 10 entries gives a new adapter
			// over those 10, and page 2 with 10 more goes to the else branch and leaves 20 rows.
			fragment.dateList = list;
			if (fragment.dateList == null) {
				fragment.dateList = new ArrayList<DateListObject>();
			}
			fragment.contentAdapter = new DateContentAdapter(fragment.getSafeContext(), fragment.dateList);
			fragment.contentAdapter.setListener(new ServiceSelectHandler(fragment));
			fragment.contentList.setAdapter(fragment.contentAdapter);
		} else {
			for (DateListObject item : list) {
				fragment.dateList.add(item);
			}
			if (fragment.contentAdapter != null) {
				fragment.contentAdapter.notifyDataSetChanged();
			}
		}
		// The empty view is attached only when no rows are left after binding, so the pull list
		// shows it in place of a blank area.
		if (fragment.dateList == null || fragment.dateList.size() == 0) {
			View emptyView = HeaderBarUtil.createEmptyView(fragment.getSafeContext());
			fragment.contentList.setEmptyView(emptyView);
		}
	}

	/**
	 * Builds a single-select dialog from shops. It preselects the saved id, or index 0
	 * when none matches, and writes that choice into passModel right away, before confirm.
	 */
	static void showShopDialog(final DateFragment fragment) {
		// A detached fragment has no activity to host the dialog, so the call does nothing then.
		if (fragment.getActivity() != null) {
			View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_date_selection, null);
			fragment.dialog = new PopupDialog(fragment.getActivity(), dialogView, R.style.custom_dialog);
			fragment.dialog.setCanceledOnTouchOutside(true);
			fragment.dialog.show();
			CustomSelectionView selectionView = (CustomSelectionView) dialogView.findViewById(R.id.date_store_list);
			ImageView closeView = (ImageView) dialogView.findViewById(R.id.date_close);
			TextView confirmView = (TextView) dialogView.findViewById(R.id.date_store_confirm);
			selectionView.setSelectable(false);
			List<String> names = new ArrayList<String>();
			int selected;
			if (fragment.shops != null) {
				String savedId = DateShopStore.getInstance().getDateShopId(fragment.getActivity());
				selected = 0;
				// preselect the previously saved entry, if any
				for (int index = 0; index < fragment.shops.size(); index++) {
					DateServiceTypeObject shop = fragment.shops.get(index);
					names.add(shop.getName());
					// Shop ids are compared as text by appending them to an empty string, so an id
					// of 12 matches a saved "12". An empty saved id matches nothing and keeps
					// index 0, and if several shops match, the last one wins.
					if (savedId != null && !"".equals(savedId) && savedId.equals("" + shop.getId())) {
						selected = index;
					}
				}
			} else {
				selected = 0;
			}
			selectionView.setItems(names);
			selectionView.setSelectedIndex(selected);
			fragment.setSelectedShop(fragment.shops.get(selected).getId(), fragment.shops.get(selected).getName());
			closeView.setOnClickListener(new DateDismissClickListener(fragment));
			confirmView.setOnClickListener(new DateSelectClickListener(fragment, selectionView));
		}
	}

	@Override
	public final void loadData() {
		// The base loadData has an empty body, so all the work happens below.
		super.loadData();
		boolean knownType;
		if (type == TYPE_CALENDAR || type == TYPE_DATE) {
			knownType = true;
		} else {
			knownType = false;
		}
		boolean canLoad;
		canLoad = knownType;

		// Example: TYPE_DATE with shopId -1 cannot load and shows the error toast, while
		// TYPE_CALENDAR with shopId -1 still loads. Any other type value never loads.
		if (shopId == -1) {
			if (type == TYPE_DATE) {
				canLoad = false;
			}
		}

		// Every branch that starts no loader calls finishLoading, which clears the loading flag
		// set by PagedListFragment; without it later pulls would be ignored.
		if (canLoad && selectedTypeId == -1) {
			// 类型没有获取到，不能发请求: the loader manager takes no null loader, so none is started.
			finishLoading();
		} else if (canLoad) {
			// If a loader with this id already exists, initLoader reuses it rather than creating a
			// new one.
			getLoaderManager().initLoader(R.id.loader_id_dateservice_list, null, new DateListLoaderCallbacks(this));
		} else {
			ToastUtil.showToast(getSafeContext(), R.string.getdata_null_error);
			finishLoading();
		}
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
		View rootView = layoutInflater.inflate(R.layout.fragment_date, null);
		// arguments was captured in onCreate, which runs before onCreateView. type is read only
		// when a pass model is present; otherwise it keeps TYPE_CALENDAR.
		if (arguments != null) {
			passModel = (ServiceOrderPassModel) arguments.getSerializable("module");
			if (passModel != null) {
				shopId = passModel.getShopid();
				type = arguments.getInt("type", TYPE_CALENDAR);
				if (shopId != -1) {
					allowShopChange = false;
				}
			}
		}

		headerLayout = (RelativeLayout) rootView.findViewById(R.id.include_header);
		tabList = (ListView) rootView.findViewById(R.id.date_tab);
		contentList = (PullToRefreshListView) rootView.findViewById(R.id.date_content);
		changeView = (ImageView) rootView.findViewById(R.id.date_change);
		tabList.setOnItemClickListener(this);
		contentList.setOnItemClickListener(this);
		changeView.setOnClickListener(this);
		// This registers the fragment as the pull listener, so pulls reach loadData through
		// PagedListFragment's page handling.
		setPullView(contentList);

		if (!allowShopChange) {
			HeaderBarUtil.setHeaderBack(getSafeContext(), headerLayout, true);
			HeaderBarUtil.setHeaderTitleRes(getSafeContext(), headerLayout, R.string.view_maintabtool_date);
			changeView.setVisibility(View.GONE);
		} else {
			HeaderBarUtil.setHeaderTitleRes(getSafeContext(), headerLayout, R.string.view_maintabtool_date);
			HeaderBarUtil.setHeaderBack(getSafeContext(), headerLayout, false);
			changeView.setVisibility(View.VISIBLE);
		}
		// This request starts the loading chain; the date list is loaded only after the types come
		// back and a type id is chosen.
		TypeCache.getInstance().requestDateService(getSafeContext(), getLoaderManager(), new DateServiceTypeCallback(this));
		return rootView;
	}

	/**
	 * passModel, when the arguments carried one, is updated in place. Without one the choice
	 * lives on in shopId alone.
	 */
	public final void setSelectedShop(final int id, final String shopName) {
		if (passModel != null) {
			passModel.setShopid(id);
			passModel.setShopname(shopName);
		}
	}

	@Override
	public final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		// The captured bundle is read later in onCreateView, not here.
		arguments = getArguments();
	}

	@Override
	public final void onClick(final View view) {
		switch (view.getId()) {
		case R.id.date_change:
			// The change icon fetches the shop list again through DateServiceCache, with
			// DateShopDialogCallback receiving the result.
			DateServiceCache.getInstance().requestDateServices(getSafeContext(), getLoaderManager(), new DateShopDialogCallback(this));
			break;
		default:
			break;
		}

	}

	@Override
	public final void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long index) {
		// Only clicks from the view whose id is date_tab are handled; any other source falls
		// through.
		switch (adapter.getId()) {
		case R.id.date_tab:
			if (tabAdapter != null) {
				// A tap on the tab that is already selected does nothing. A different tab sets its
				// type id, resets to page 1 so bindDateList replaces the rows, and reloads.
				if (tabAdapter.getSelected() != position) {
					tabAdapter.setSelected(position);
					selectedTypeId = serviceTypes.get(position).getId();
					LoadingDialogUtil.showLoading(getSafeContext());
					resetPage();
					loadData();
					break;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();

	}
}
