/*
 * Collects four star ratings and a text review for an order or a service booking. start passes the
 * target id and an evaluation type and opens this screen for a result with request code 110.
 * onCreate labels the four rating rows with product criteria for type 1 or service criteria for
 * type 2, and closes the screen for any other type. Pressing submit starts loader 111 through
 * EvaluationLoaderCallbacks. The rating bars, the content box, the id and the type are
 * package-visible, unlike the labels.
 */
package com.example.xiaozuo_android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.util.AppUtil;
import com.example.xiaozuo_android.util.HeaderBarUtil;

/**
 * 订单/服务预约评价页面
 * 
 */
public class EvaluationActivity extends BaseActivity implements
		View.OnClickListener {

	/** 头部布局实体 */
	private RelativeLayout headerLayout;

	/** 评分星级1 */
	RatingBar scoreBar1;

	/** 评分星级2 */
	RatingBar scoreBar2;

	/** 评分星级3 */
	RatingBar scoreBar3;

	/** 评分星级4 */
	RatingBar scoreBar4;

	/** 星级文字项目1 */
	private TextView label1;

	/** 星级文字项目2 */
	private TextView label2;

	/** 星级文字项目3 */
	private TextView label3;

	/** 星级文字项目4 */
	private TextView label4;

	/** 内容输入编辑框 */
	EditText contentEdit;

	/** 提交按钮 */
	private TextView submitView;

	/** 订单/服务预约 ID */
	int evaluationId = -1;

	/** 评价类型 */
	int evaluationType = -1;

	/** 产品评价项目名称列表 */
	private String[] productItems = { "产品质量", "商家态度", "发货速度", "快递服务" };

	/** 服务评价项目名称列表 */
	private String[] serviceItems = { "技师水平", "技师态度", "分店设施", "分店服务" };

	/**
	 * @param activity
	 * @param id
	 *            订单/服务预约ID
	 * @param type
	 *            评价类型
	 */
	public static void start(Activity activity, int id, int type) {
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.setClass(activity, EvaluationActivity.class);
		// Request code 110 is the value the caller receives in onActivityResult when this screen
		// returns.
		activity.startActivityForResult(intent, 110);
	}

	/** 按钮点击实现接口 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// Submitting needs a network connection. initLoader with the fixed id 111 reuses an
			// existing loader with that id instead of starting a new one.
			if (AppUtil.checkNetwork(this)) {
				getSupportLoaderManager().initLoader(111, null,
						new EvaluationLoaderCallbacks(this));
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_evaluation);
		// 获取数据
		if (getIntent() != null) {
			// Both extras default to -1 when absent, and -1 in either of them makes the screen
			// close.
			evaluationId = getIntent().getIntExtra("id", -1);
			evaluationType = getIntent().getIntExtra("type", -1);
		}
		if (evaluationId == -1 || evaluationType == -1) {
			// finish() does not end onCreate, so the views below are still looked up and labelled
			// before the screen closes.
			finish();
		}
		headerLayout = (RelativeLayout) findViewById(R.id.include_header);
		contentEdit = (EditText) findViewById(R.id.evaluation_edit);
		scoreBar1 = (RatingBar) findViewById(R.id.evaluation_score1);
		scoreBar2 = (RatingBar) findViewById(R.id.evaluation_score2);
		scoreBar3 = (RatingBar) findViewById(R.id.evaluation_score3);
		scoreBar4 = (RatingBar) findViewById(R.id.evaluation_score4);
		label1 = (TextView) findViewById(R.id.evaluation_tv1);
		label2 = (TextView) findViewById(R.id.evaluation_tv2);
		label3 = (TextView) findViewById(R.id.evaluation_tv3);
		label4 = (TextView) findViewById(R.id.evaluation_tv4);
		submitView = (TextView) findViewById(R.id.submit);
		// 设置头部布局
		HeaderBarUtil.setHeaderBack(this, headerLayout, true);
		HeaderBarUtil.setHeaderTitleRes(this, headerLayout,
				R.string.evaluation_title);
		// Type 1 selects the product criteria and type 2 the service criteria; each array is
		// mapped index by index onto the four labels.
		if (evaluationType == 1) {
			// 商品评价
			label1.setText(productItems[0]);
			label2.setText(productItems[1]);
			label3.setText(productItems[2]);
			label4.setText(productItems[3]);
		} else if (evaluationType == 2) {
			// 服务评价
			label1.setText(serviceItems[0]);
			label2.setText(serviceItems[1]);
			label3.setText(serviceItems[2]);
			label4.setText(serviceItems[3]);
		} else {
			// Any type other than 1 or 2 also closes the screen.
			finish();
		}
		submitView.setOnClickListener(this);
	}
}
