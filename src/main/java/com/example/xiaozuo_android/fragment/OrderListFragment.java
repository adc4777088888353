/*
 * Shows the user's product orders for one status filter in a paged pull-to-refresh list, and
 * handles cancel and payment actions raised by its adapter. newInstance stores the status and
 * onCreate reads it. ProductOrderLoaderCallbacks then passes it, with the current page, to
 * OrderListRequest and feeds the results to showProducts. A cancel asks for confirmation and then
 * runs through CancelOrderClickListener and CancelOrderLoaderCallbacks. A successful cancel or a
 * payment result of "9000" makes ProductOrderListActivity refresh its fragments.
 */
package com.example.xiaozuo_android.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.activity.ProductOrderListActivity;
import com.example.xiaozuo_android.adapter.OnProductOrderCancelListener;
import com.example.xiaozuo_android.adapter.ProductOrderListAdapter;
import com.example.xiaozuo_android.alipay.AliPay;
import com.example.xiaozuo_android.bean.ProductOrderListObject;
import com.example.xiaozuo_android.bean.ProductOrderListObject.ProductList;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

public final class OrderListFragment extends PagedListFragment implements OnProductOrderCancelListener, AliPay.PayResultListener {

    /**
     * Last full response, set by ProductOrderLoaderCallbacks.
     */
    ProductOrderListObject orderListObject;
    private Bundle args;
    private ProductOrderListAdapter adapter;
    private List<ProductList> productLists;
    private PullToRefreshListView listView;
    /**
     * Order status filter sent with every list request; stays -1 when no argument was given.
     */
    int status = -1;

    public static OrderListFragment newInstance(int status) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page 1 clears the existing list first, so a reload replaces rather than appends: reloading
     * page 1 with 3 orders after 10 were shown leaves 3. The first non-null data becomes the
     * backing list and creates the adapter, with this fragment as its pay and cancel listener.
     */
    synchronized void showProducts(List<ProductList> data) {
        if (getPage() == 1 && this.productLists != null) {
            this.productLists.clear();
        }
        // Null data leaves the list unchanged.
        if (data != null) {
            if (this.productLists == null) {
                this.productLists = data;
                this.adapter = new ProductOrderListAdapter(getSafeContext(), this.productLists);
                this.adapter.setPayResultListener(this);
                this.adapter.setOrderActionListener(this);
                this.listView.setAdapter(this.adapter);
            } else {
                for (ProductList item : data) {
                    this.productLists.add(item);
                }
                this.adapter.notifyDataSetChanged();
            }
        }
        // The empty view is installed only when no orders remain after the merge.
        if (this.productLists == null || this.productLists.size() == 0) {
            this.listView.setEmptyView(HeaderBarUtil.createEmptyView(getActivity()));
        }
    }

    @Override
    public final void onFirstVisible() {
        super.onFirstVisible();
        LoadingDialogUtil.showLoading(getSafeContext());
        loadData();
    }

    /**
     * Resets the page, puts the current mode back at PULL_FROM_START and calls setRefreshing() on
     * the list before reloading. This keeps page 1 semantics in showProducts.
     */
    public final void refresh() {
        resetPage();
        this.listView.setMode(Mode.PULL_FROM_START);
        this.listView.setMode(Mode.BOTH);
        this.listView.setRefreshing();
        loadData();
    }

    @Override
    public final void loadData() {
        super.loadData();
        getLoaderManager().initLoader(R.id.loader_id_my_product_order_list, null, new ProductOrderLoaderCallbacks(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_order, null);
        this.listView = (PullToRefreshListView) view.findViewById(R.id.product_order_pulltorefreshlistview);
        setPullView(this.listView);
        return view;
    }

    @Override
    public final void onCancelOrder(ProductList productList) {
        // The confirmation text puts the order number inside a fixed Chinese prompt asking whether
        // to cancel.
        String message = "确认要取消订单：" + productList.getSealorder().getOrdernumber() + "吗?";
        AlertDialog.Builder builder = new AlertDialog.Builder(getSafeContext());
        builder.setMessage(message);
        builder.setPositiveButton(R.string.dialog_confirm, new CancelOrderClickListener(this, productList));
        // The negative button only dismisses the dialog.
        builder.setNegativeButton(R.string.dialog_cancel, new CancelDialogClickListener(this));
        builder.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.args = getArguments();
        if (this.args != null) {
            this.status = this.args.getInt("status", -1);
        }
    }

    @Override
    public final void payResultCallback(String resultStatus) {
        // Only the exact result string "9000" triggers a refresh; any other result, or null, does
        // nothing.
        if (resultStatus != null && resultStatus.equals("9000")) {
            ((ProductOrderListActivity) getActivity()).refreshFragments();
        }
    }
}
