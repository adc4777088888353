/*
 * Provides a base for paged shop lists. Subclasses call setupListView to wire the pull-to-refresh
 * list and bindStores from their load callbacks, which replace rows on page 1 and append on later
 * pages. Collection toggles from the adapter go through onCollectionChanged, which starts
 * StoreCollectLoaderCallbacks. That callback updates stores and the adapter, then calls the
 * onCollectChanged hook, which does nothing here.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.StoreDetailsActivity;
import com.example.xiaozuo_android.adapter.StoreCollectCallback;
import com.example.xiaozuo_android.adapter.StoreListAdapter;
import com.example.xiaozuo_android.bean.StoreListObject;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class StoreListFragment extends PagedListFragment implements AdapterView.OnItemClickListener, StoreCollectCallback {
    private PullToRefreshListView pullView;
    /**
     * Both fields are package-visible so StoreCollectLoaderCallbacks can update a store's
     * collected state and refresh the adapter after a toggle.
     */
    StoreListAdapter adapter;
    List<StoreListObject> stores;

    /**
     * Shows the empty view only when getActivity() is non-null and there are no stores.
     */
    public final void showEmptyViewIfNeeded() {
        if (getActivity() != null && (stores == null || stores.size() == 0)) {
            View emptyView = HeaderBarUtil.createEmptyView(getActivity());
            pullView.setEmptyView(emptyView);
        }
    }

    public final List<StoreListObject> getStores() {
        return stores;
    }

    @Override
    public final void onCollectionChanged(int shopId, int isCollection) {
        // Only a logged-in user starts a request; otherwise the tap has no further effect here.
        if (AppUtil.checkLogin(getSafeContext())) {
            Bundle args = new Bundle();
            args.putInt("id", shopId);
            args.putInt("is_collect", isCollection);
            getLoaderManager().initLoader(R.id.loader_id_store_collect, args, new StoreCollectLoaderCallbacks(this));
        }
    }

    protected final void setupListView(View rootView, Mode mode) {
        pullView = (PullToRefreshListView) rootView.findViewById(R.id.store_pulltorefreshlistview);
        pullView.setOnItemClickListener(this);
        setPullView(pullView);
    }

    /**
     * Page 1 clears the list in place so the existing adapter keeps its backing list. Example: 10
     * stores on page 1 and 10 on page 2 leave 20 rows. If the list view is not set up yet, the
     * first bind is dropped.
     */
    public final synchronized void bindStores(List<StoreListObject> stores) {
        if (stores == null) {
            stores = new ArrayList<StoreListObject>();
        }
        if (getPage() == 1 && this.stores != null) {
            this.stores.clear();
        }
        if (this.stores == null) {
            if (pullView != null) {
                this.stores = stores;
                adapter = new StoreListAdapter(getSafeContext(), this.stores);
                adapter.setCollectionListener(this);
                pullView.setAdapter(adapter);
            }
        } else {
            for (StoreListObject store : stores) {
                this.stores.add(store);
            }
            adapter.notifyDataSetChanged();
        }
        showEmptyViewIfNeeded();
    }

    /**
     * This hook runs after a successful toggle with the shop id and the new state, 0 or 1, so
     * subclasses can react.
     */
    protected void onCollectChanged(int shopId, int isCollection) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
        // the list view's first row is the pull-to-refresh header
        position -= 1;
        // Example: the first store row arrives as position 1 and maps to index 0.
        if (stores != null) {
            if (stores.size() > position && stores.get(position) != null) {
                int storeId = stores.get(position).getShop().getId();
                // A shop id of -1 opens no details screen.
                if (storeId != -1) {
                    StoreDetailsActivity.start(getActivity(), stores.get(position).getShop().getId());
                }
            }
        }
    }
}
