/*
 * Shows the user's collected products in a grid built by ProductGridFragment. The first page
 * loads, with a loading dialog, when the fragment first becomes visible.
 * ProductCollectLoaderCallbacks creates the request for the current page and binds the results
 * back.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

public final class MyProductFragment extends ProductGridFragment {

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
        // Every call uses the same loader id, so the callbacks must destroy the loader before the
        // next page can load.
        getLoaderManager().initLoader(R.id.loader_id_my_product_list, null, new ProductCollectLoaderCallbacks(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_product, null);
        this.includeView = view.findViewById(R.id.include_product);
        // Mode.BOTH is passed as the pull mode here. MyStoreFragment passes null instead.
        setupGridView(this.includeView, Mode.BOTH);
        return view;
    }
}
