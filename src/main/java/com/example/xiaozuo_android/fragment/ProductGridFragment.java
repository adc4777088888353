/*
 * Provides a base for paged product grids. Subclasses call setupGridView while building their view
 * and bindProducts from their load callbacks. bindProducts fills a two-column grid, clearing rows
 * on page 1 and appending later pages, and a tap opens ProductDetailActivity with the tapped
 * product's id.
 */
package com.example.xiaozuo_android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.ProductDetailActivity;
import com.example.xiaozuo_android.adapter.ProductListAdapter;
import com.example.xiaozuo_android.bean.ProductListObject;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ProductGridFragment extends PagedListFragment implements AdapterView.OnItemClickListener {
    private PullToRefreshGridView pullView;
    private GridView gridView;
    private List<ProductListObject> products;
    private ProductListAdapter adapter;

    /**
     * A null mode falls back to the fragment's current pull mode. The plain TextView empty view
     * keeps the grid blank until bindProducts may swap in the header-bar empty view.
     */
    protected final void setupGridView(View rootView, Mode mode) {
        pullView = (PullToRefreshGridView) rootView.findViewById(R.id.product_pulltorefreshgridview);
        TextView emptyView = new TextView(getSafeContext());
        pullView.setEmptyView(emptyView);
        gridView = pullView.getRefreshableView();
        gridView.setOnItemClickListener(this);
        if (mode == null) {
            setPullView(pullView);
        } else {
            setPullView(pullView, mode);
        }
    }

    /**
     * The method is synchronized so two binds on the same fragment cannot interleave their clear
     * and append steps. Example: page 1 with 8 products clears and then appends 8, and page 2 with
     * 8 more leaves 16.
     */
    public final synchronized void bindProducts(List<ProductListObject> products) {
        if (products == null) {
            products = new ArrayList<ProductListObject>();
        }
        // Clearing in place keeps the same list object the adapter was built with, so
        // notifyDataSetChanged shows the new page-1 rows.
        if (getPage() == 1 && this.products != null) {
            this.products.clear();
        }
        if (this.products == null) {
            // If the grid is not set up yet, the first bind drops its products and this.products
            // stays null, so the next bind is treated as the first one again.
            if (gridView != null) {
                this.products = products;
                adapter = new ProductListAdapter(getSafeContext(), this.products);
                gridView.setAdapter(adapter);
                gridView.setNumColumns(2);
            }
        } else {
            for (ProductListObject product : products) {
                this.products.add(product);
            }
            adapter.notifyDataSetChanged();
        }
        if (getActivity() != null && (this.products == null || this.products.size() == 0)) {
            View emptyView = HeaderBarUtil.createEmptyView(getActivity());
            pullView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
        // The position is checked against the list size, and unlike StoreListFragment no header
        // row is subtracted.
        if (products != null) {
            if (products.size() > position && products.get(position) != null) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ProductDetailActivity.class);
                intent.putExtra("id", products.get(position).getId());
                startActivity(intent);
            }
        }
    }
}
