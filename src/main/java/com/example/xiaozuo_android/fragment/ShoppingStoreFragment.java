/*
 * Runs a store list screen that loads its first page the first time it becomes visible, showing
 * the loading dialog meanwhile. StoreListFragment supplies the list, binding and collection
 * handling, and StoreSearchLoaderCallbacks runs the search.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.LoadingDialogUtil;

public final class ShoppingStoreFragment extends StoreListFragment {

    private View storeView;

    @Override
    public final void onFirstVisible() {
        super.onFirstVisible();
        LoadingDialogUtil.showLoading(getSafeContext());
        loadData();
    }

    @Override
    public final void loadData() {
        super.loadData();
        // StoreSearchLoaderCallbacks reads getPage() when it builds the request.
        getLoaderManager().initLoader(R.id.loader_id_store_list, null, new StoreSearchLoaderCallbacks(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle extras) {
        View rootView = inflater.inflate(R.layout.fragment_shopping_store, null);
        // The pull list is looked up inside the included store layout, not the root view.
        storeView = rootView.findViewById(R.id.include_store);
        setupListView(storeView, null);
        return rootView;
    }
}
