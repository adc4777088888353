/*
 * Shows one message's title in the header bar and its detail text in the body, both taken from a
 * serializable "item" extra.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.bean.InformationListObject;
import com.example.xiaozuo_android.util.HeaderBarUtil;

/**
 * 信息详情
 */
public class MyInformationDetailActivity extends BaseActivity {
	private RelativeLayout header;
	private TextView contentText;
	private InformationListObject.InformationListItem item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_information_detail);
		if (getIntent() != null) {
			// The extra is cast to InformationListItem; a missing extra leaves item null.
			item = (InformationListObject.InformationListItem) getIntent().getSerializableExtra("item");
		}
		header = (RelativeLayout) findViewById(R.id.include_header);
		contentText = (TextView) findViewById(R.id.infor_alldesc);
		// A missing item or a missing field shows empty text instead of failing, for both the body
		// and the title.
		String content = (item == null || item.getDetail() == null) ? "" : item.getDetail();
		contentText.setText(content);

		String title = (item == null || item.getTitle() == null) ? ""
				: item.getTitle();
		HeaderBarUtil.setHeaderTitle(header, title);
		HeaderBarUtil.setHeaderBack(this, header, true);
	}
}
