/*
 * Shows a paged, pull-to-refresh, two-column grid of hairdressers and opens a hairdresser's detail
 * screen on tap. A subclass calls setupGridView once its view exists, then passes each loaded page
 * to showHairdressers. That method builds the adapter on the first page and appends later pages. A
 * tap does nothing until setPassModel has been called; it then copies the hairdresser's shop and
 * employee data into that model and hands it, with the sort mode, to HairdresserDetailActivity.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.HairdresserDetailActivity;
import com.example.xiaozuo_android.adapter.HairdresserAdapter;
import com.example.xiaozuo_android.bean.HairdresserObject;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.callback.ToggleListener;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.ArrayList;
import java.util.List;

public class HairdresserListFragment extends PagedListFragment implements AdapterView.OnItemClickListener, ToggleListener {
	
	private List<HairdresserObject> hairdressers;
	private PullToRefreshGridView hairdresserListView;
	
	ServiceOrderPassModel passModel;
	/**
	 * Starts as DateFragment.TYPE_DATE and is passed unchanged to the detail activity on each tap.
	 */
	int sortMode = DateFragment.TYPE_DATE;
	
	private HairdresserAdapter hairdresserAdapter;
	private GridView gridView;
	
	protected final int getSortMode() {
		return sortMode;
	}
	
	/**
	 * 获取理发师列表
	 */
	public final List<HairdresserObject> getHairdressers() {
		return this.hairdressers;
	}
	
	/**
	 * The check looks at the current mode, not the new one. While the mode is TYPE_DATE or
	 * TYPE_CALENDAR, any value is accepted; once another value is stored, later calls change
	 * nothing.
	 */
	protected final void setSortMode(int sort){
		if ( sortMode == DateFragment.TYPE_DATE || sortMode == DateFragment.TYPE_CALENDAR ){
			this.sortMode = sort;
		}
	}
	
	protected final void setupGridView(View view, Mode mode){
		hairdresserListView = (PullToRefreshGridView) view
				.findViewById(R.id.hairdresser_list);

		// empty view
		TextView emptyView = new TextView(getSafeContext());
		hairdresserListView.setEmptyView(emptyView);

		gridView = hairdresserListView.getRefreshableView();
		gridView.setOnItemClickListener(this);
		
		if ( mode == null ){
			setPullView(hairdresserListView);
		} else {
			setPullView(hairdresserListView, mode);
		}
	}
	
	/**
	 * Hook called with each new adapter before it is attached to the grid; it is empty here.
	 */
	protected void onAdapterSet(HairdresserAdapter adapter){
	}

	/**
	 * @param passModel : to set
	 */
	protected final void setPassModel(ServiceOrderPassModel passModel) {
		this.passModel = passModel;
	}

	/**
	 * 显示理发师列表
	 */
	public final synchronized void showHairdressers(
			List<HairdresserObject> newHairdressers) {
		if ( newHairdressers == null ){
			newHairdressers = new ArrayList<HairdresserObject>();
		}
		// Page 1 drops the old list, so a fresh adapter is built below instead of new rows being
		// appended to stale data.
		if (getPage() == 1 && hairdressers != null) {
			hairdressers.clear();
			hairdressers = null;
		}
		if (hairdressers == null) {
			// Until setupGridView has run, the list stays null and the page is dropped. The
			// caller's list object itself becomes the backing list, so later pages are added into
			// it.
			if ( gridView != null ){
				hairdressers = newHairdressers;
				hairdresserAdapter = new HairdresserAdapter(getSafeContext(),
						hairdressers, getLoaderManager());
				hairdresserAdapter
						.setClickListener(new HairdresserSelectListener(this));
				//reserve
				onAdapterSet(hairdresserAdapter);
				gridView.setAdapter(hairdresserAdapter);
				gridView.setNumColumns(2);
			}
		} else {
			// For later pages, for example 10 items shown plus 10 new ones gives 20, and then the
			// adapter is told to redraw.
			for (HairdresserObject hairdresser : newHairdressers) {
				hairdressers.add(hairdresser);
			}
			hairdresserAdapter.notifyDataSetChanged();
		}
		// empty
		if (getActivity() != null
				&& (hairdressers == null || hairdressers.size() == 0)) {
			View emptyView = HeaderBarUtil.createEmptyView(getActivity());
			hairdresserListView.setEmptyView(emptyView);
		}
	}
	
	@Override
	public final void onToggle(boolean isChecked) {
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		List<HairdresserObject> hairdressers = getHairdressers();
		// Ignores taps past the end of the list or on items without an employee, and does nothing
		// while no pass model has been set.
		if (hairdressers == null || hairdressers.size() <= position
				|| hairdressers.get(position) == null
				|| hairdressers.get(position).getEmployee() == null) {
			return;
		}
		if ( null == passModel ){
			return ;
		}
		//pass model
		int shopid = hairdressers.get(position).getEmployee().getShopid();
		String shopname = hairdressers.get(position).getEmployee().getShopname();
		int eid = hairdressers.get(position).getEmployee().getId();
		String ename = hairdressers.get(position).getEmployee().getNickname();
		String epic = hairdressers.get(position).getPicurl().getPicurl();
		String egrade = hairdressers.get(position).getEmployee().getGrade();
		
		passModel.setShopid(shopid);
		passModel.setShopname(shopname);
		passModel.setEid(eid);
		passModel.setEname(ename);
		passModel.setEpic(epic);
		passModel.setEgrade(egrade);
		passModel.setAddmoney(hairdressers.get(position).getAddmoney());
		
		//start hairdresser detail
		HairdresserDetailActivity.start(getActivity(), passModel, sortMode);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
