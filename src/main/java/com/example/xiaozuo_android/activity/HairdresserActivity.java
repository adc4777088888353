/*
 * Hosts the hairdresser picker screen. It reads an order model and a type from the launching
 * Intent, puts a ShoppingHairdresserFragment built from both into the layout, and wires the random
 * button to HairdresserBookClickListener. The fragment's onFirstVisible runs on the first
 * onResume, after onCreate has added the fragment. Callers open the screen through start, which
 * packs the two extras under the keys "module" and "type".
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.ServiceOrderPassModel;
import com.example.xiaozuo_android.fragment.ShoppingHairdresserFragment;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.ToastUtil;

/**
 *选择理发师
 */
public class HairdresserActivity extends BaseActivity{

    private RelativeLayout headerLayout;
    private TextView randomButton;

    ShoppingHairdresserFragment fragment;
    ServiceOrderPassModel passModel;
    private boolean firstResume = true;
    int type = -1;

    /**
     * The keys "module" and "type" must match what onCreate reads, and a type of -1 is treated
     * there as missing.
     */
    public static void start(Activity context,ServiceOrderPassModel passModel,int type){
        Intent intent = new Intent();
        intent.setClass(context, HairdresserActivity.class);
        intent.putExtra("module",passModel);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hairdresser);

        if(getIntent()!=null){
            passModel = (ServiceOrderPassModel)getIntent().getSerializableExtra("module");
            type = getIntent().getIntExtra("type", -1);
        }
        // 下单信息传递过来的数据不能为空
        if(passModel==null || type == -1){
            // A missing model or a type left at the -1 default shows an error toast and finishes
            // the screen.
            ToastUtil.showToast(this,R.string.getdata_null_error);
            finish();
        }

        headerLayout = (RelativeLayout) findViewById(R.id.include_header);
        randomButton = (TextView) findViewById(R.id.hairdresser_random);

        HeaderBarUtil.setHeaderBack(this, headerLayout, true);
        HeaderBarUtil.setHeaderTitleRes(this, headerLayout, R.string.h_select);
        int type = -1;
        if(getIntent()!=null){
            type = getIntent().getIntExtra("type",-1);
        }
        // The fragment gets the same model and type that were read from the Intent, so it depends
        // on both extras being present.
        fragment = ShoppingHairdresserFragment.newInstance(passModel,type);

        // 添加fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.hairdresser_fragment_view,fragment).commit();

        // 随机理发师
        randomButton.setOnClickListener(new HairdresserBookClickListener(HairdresserActivity.this));
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference to the order model once the screen is destroyed.
        passModel = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag limits onFirstVisible to one call per activity instance, and later resumes skip
        // it.
        if(firstResume){
            firstResume = false;
            fragment.onFirstVisible();
        }
    }
}
