package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.StoreListObject;
import com.example.xiaozuo_android.util.LoadingDialogUtil;

import java.util.Iterator;

/**
 * Collected-stores tab. Loading starts on first visibility.
 */
public final class MyStoreFragment extends StoreListFragment {

    private View includeView;

    @Override
    public final void onFirstVisible() {
        super.onFirstVisible();
        LoadingDialogUtil.showLoading(getSafeContext());
        loadData();
    }

    @Override
    public final void loadData() {
        super.loadData();
        getLoaderManager().initLoader(R.id.loader_id_my_store_list, null, new StoreListLoaderCallbacks(this));
    }

    /**
     * After a collect change, the first store whose shop id equals storeId is dropped, then
     * loading is triggered again from page 1, as a pull down does. colState reaches only super.
     */
    @Override
    protected final void onCollectChanged(int storeId, int colState) {
        super.onCollectChanged(storeId, colState);
        if (getStores() != null) {
            // drop the first store whose shop id matches
            Iterator<StoreListObject> it = getStores().iterator();
            while (it.hasNext()) {
                StoreListObject item = it.next();
                if (item != null && item.getShop() != null && item.getShop().getId() == storeId) {
                    // The removal goes through the list itself, and the loop breaks at once.
                    // Advancing the iterator after this change would throw
                    // ConcurrentModificationException.
                    getStores().remove(item);
                    break;
                }
            }
        }
        onPullDownToRefresh(pullRefreshView);
        finishLoading();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_store, null);
        this.includeView = view.findViewById(R.id.include_store);
        // null is passed as the pull mode, unlike the product and hairdresser tabs.
        setupListView(this.includeView, null);
        return view;
    }
}
