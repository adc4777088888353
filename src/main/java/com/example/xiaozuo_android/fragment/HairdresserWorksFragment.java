/*
 * A paged pull-to-refresh list of one hairdresser's works. onActivityCreated reads the hairdresser
 * id from the "id" argument. On first visibility a loading dialog appears and loadData starts
 * HairdresserWorksLoaderCallbacks, which writes into the package-visible listView, adapter and
 * worksList fields. With no id, loadData only finishes loading.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.HairdresserWorksAdapter;
import com.example.xiaozuo_android.bean.HairdresserWorksObject;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

public final class HairdresserWorksFragment extends PagedListFragment {
	private Bundle args;
	/**
	 * Package-visible so HairdresserWorksLoaderCallbacks can attach the adapter and empty view.
	 */
	PullToRefreshListView listView;
	HairdresserWorksAdapter adapter;
	/**
	 * Grows across pages; it is null until a successful non-null page arrives.
	 */
	List<HairdresserWorksObject> worksList;
	/**
	 * -1 stands for no hairdresser and suppresses the request.
	 */
	int hairdresserId = -1;
	
	public static HairdresserWorksFragment newInstance(Bundle args) {
		HairdresserWorksFragment f = new HairdresserWorksFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public final void onFirstVisible() {
		super.onFirstVisible();
		LoadingDialogUtil.showLoading(getSafeContext());
		loadData();
	}

	@Override
	public final void loadData() {
		super.loadData();
		
		// Without an id no loader is started (the loader manager takes no null loader), and
		// loading is finished the same way.
		if (hairdresserId != -1)
			getLoaderManager().initLoader(R.id.loader_id_h_works, null,
				new HairdresserWorksLoaderCallbacks(this));
		else
			finishLoading();
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_hairdresser_opus, null);
		
		listView = (PullToRefreshListView) root.findViewById(R.id.h_zp_listview);
		// Mode.BOTH enables pulling from both ends of the list.
		setPullView(listView, Mode.BOTH);
		
		return root;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		args = getArguments();
		// Missing args or a missing "id" key leave -1, which makes loadData skip the
		// request.
		hairdresserId = args == null ? -1 : args.getInt("id", -1);
	}
}
