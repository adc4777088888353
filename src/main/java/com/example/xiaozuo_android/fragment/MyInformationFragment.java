/*
 * Lists the user's messages in a pull-to-refresh list and opens a detail screen for the one
 * tapped. Loading starts as soon as the view is created. InformationListLoaderCallbacks fills the
 * package-visible list, adapter and item fields as pages arrive. setPullView hands the list to
 * PagedListFragment.
 */
package com.example.xiaozuo_android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.MyInformationDetailActivity;
import com.example.xiaozuo_android.adapter.InformationListAdapter;
import com.example.xiaozuo_android.bean.InformationListObject.InformationListItem;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public final class MyInformationFragment extends PagedListFragment implements AdapterView.OnItemClickListener {

    /**
     * These three fields are written by InformationListLoaderCallbacks, which replaces the list
     * and adapter on page 1.
     */
    InformationListAdapter adapter;
    List<InformationListItem> informationItems;
    PullToRefreshListView listView;
    private RelativeLayout headerLayout;

    @Override
    public final void loadData() {
        super.loadData();
        getLoaderManager().initLoader(R.id.loader_id_my_information_List, null, new InformationListLoaderCallbacks(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information_list, null);
        this.headerLayout = (RelativeLayout) view.findViewById(R.id.include_header);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.information_pulltorefreshlistview);
        this.listView.setOnItemClickListener(this);
        setPullView(this.listView);
        HeaderBarUtil.setHeaderTitleRes(getSafeContext(), this.headerLayout, R.string.my_information_title);
        HeaderBarUtil.setHeaderBack(getSafeContext(), this.headerLayout, true);
        // Unlike the other fragments here, this one starts loading in onCreateView rather than
        // onFirstVisible, so every newly created view loads again.
        LoadingDialogUtil.showLoading(getSafeContext());
        loadData();
        return view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped item is read from the adapter the list view reports and is passed whole to
        // MyInformationDetailActivity under the key "item".
        InformationListItem item = (InformationListItem) parent.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.setClass(getSafeContext(), MyInformationDetailActivity.class);
        intent.putExtra("item", item);
        getSafeContext().startActivity(intent);
    }
}
