/*
 * Loads one page of messages for MyInformationFragment and merges it into the fragment's list.
 * onCreateLoader builds a MessageListTask for the fragment's current page. onLoadFinished writes
 * straight into the fragment's package-visible informationItems, adapter and listView fields,
 * replacing them on page 1 and appending on later pages. Every outcome ends the loading state and
 * destroys the loader, so the next page load makes a new task.
 */
package com.example.xiaozuo_android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.adapter.InformationListAdapter;
import com.example.xiaozuo_android.bean.InformationListObject;
import com.example.xiaozuo_android.bean.InformationListObject.InformationListItem;
import com.example.xiaozuo_android.loader.MessageListTask;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.ToastUtil;

final class InformationListLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private MyInformationFragment fragment;

    InformationListLoaderCallbacks(MyInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Loader<InformationListObject> onCreateLoader(int id, Bundle args) {
        return new MessageListTask(this.fragment.getSafeContext(), this.fragment.getPage());
    }

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        InformationListObject informationListObject = (InformationListObject) data;
        MessageListTask task = (MessageListTask) loader;
        if (task.getStatus() != null) {
            if (task.getStatus().isFlag()) {
                if (informationListObject != null && informationListObject.getList() != null) {
                    // Page 1, or no list yet, replaces the list and adapter wholesale, so a reload
                    // back to page 1 discards earlier pages; later pages append to the existing
                    // list and notify the adapter.
                    if (this.fragment.informationItems == null || this.fragment.getPage() == 1) {
                        this.fragment.informationItems = informationListObject.getList();
                        this.fragment.adapter = new InformationListAdapter(this.fragment.getSafeContext(), this.fragment.informationItems);
                        this.fragment.listView.setAdapter(this.fragment.adapter);
                    } else {
                        for (InformationListItem item : informationListObject.getList()) {
                            this.fragment.informationItems.add(item);
                        }
                        this.fragment.adapter.notifyDataSetChanged();
                    }
                    // The empty view is set only when the merged list holds no items.
                    if (this.fragment.informationItems == null || this.fragment.informationItems.size() == 0) {
                        this.fragment.listView.setEmptyView(HeaderBarUtil.createEmptyView(this.fragment.getSafeContext()));
                    }
                }
                // The max page is updated even when the result object or its list is null.
                this.fragment.setMaxPage(task.getTotalPage());
            } else {
                ToastUtil.showToast(this.fragment.getSafeContext(), task.getStatus().getMsg());
            }
        } else {
            ToastUtil.showToast(this.fragment.getSafeContext(), R.string.getdata_null_error);
        }
        // finishLoading runs after success, after a server message and after a null getStatus().
        this.fragment.finishLoading();
        // Destroying the loader makes the next initLoader with this id build a fresh task for the
        // new page.
        this.fragment.getLoaderManager().destroyLoader(loader.getId());
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }
}
