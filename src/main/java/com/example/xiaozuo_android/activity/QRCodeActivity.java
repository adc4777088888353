/*
 * Scanner screen built on the library capture activity; it supplies its own header bar, with the
 * common title and a back control, through createHeaderView.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.app.zxing.activity.MipcaActivityCapture;
import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.HeaderBarUtil;

/**
 * 二维码
 */
public class QRCodeActivity extends MipcaActivityCapture {

    private RelativeLayout headerView;

    /**
     * Inflated with no parent view, so the root layout attributes from the XML are not applied
     * here; the view is also kept in headerView.
     */
    @Override
    protected final View createHeaderView() {
        headerView = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.include_head, null);
        HeaderBarUtil.setHeaderTitleRes(this, headerView,
                R.string.head_common_title);
        HeaderBarUtil.setHeaderBack(this, headerView, true);
        return headerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
