/*
 * Sends user feedback text. submitFeedback is called by the send or Enter key in the contact box,
 * and the header confirm button gets a FeedbackClickListener. submitFeedback rejects empty content
 * with a toast; otherwise it shows a loading dialog and starts the feedback loader through
 * FeedbackLoaderCallbacks. Both edit boxes are package-visible.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.baseui.BaseActivity;
import com.example.xiaozuo_android.util.HeaderBarUtil;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.ToastUtil;

/**
 * 意见反馈页面
 * 
 */
public class FeedbackActivity extends BaseActivity implements
		TextView.OnEditorActionListener {

	/** 头部布局 */
	private RelativeLayout headerLayout;

	/** 反馈内容编辑框 */
	EditText contentEdit;

	/** 联系地址或联系方式编辑框 */
	EditText contactEdit;

	/** 提交意见反馈 */
	final void submitFeedback() {
		// Only the content box is checked, so the contact box may be empty. Content made only of
		// spaces counts as non-empty.
		String content = contentEdit.getText() == null ? null : contentEdit
				.getText().toString();
		boolean canSubmit = false;
		if (content == null || "".equals(content)) {
			ToastUtil.showToast(this, R.string.toast_feedback_empty);
		} else {
			canSubmit = true;
		}
		if (canSubmit) {
			LoadingDialogUtil.showLoading(this);
			// Because the loader id is fixed, a second submit while that loader still exists
			// reuses it instead of starting another request.
			getSupportLoaderManager().initLoader(R.id.loader_id_feedback, null,
					new FeedbackLoaderCallbacks(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		headerLayout = (RelativeLayout) findViewById(R.id.include_header);
		contentEdit = (EditText) findViewById(R.id.feedback_edit_detail);
		contactEdit = (EditText) findViewById(R.id.feedback_edit_contact);
		// 添加键盘监听事件
		contactEdit.setOnEditorActionListener(this);
		// 设置头部布局
		HeaderBarUtil.setHeaderBack(this, headerLayout, true);
		HeaderBarUtil.setHeaderTitle(
				headerLayout,
				getResources().getString(
						R.string.feedback_title));
		HeaderBarUtil.setHeaderConfirm(this, headerLayout).setOnClickListener(
				new FeedbackClickListener(this));
	}

	/* 实现OnEditorActionListener接口 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (v.getId()) {
		case R.id.feedback_edit_contact:
			// An IME send action submits, and so does a hardware Enter key. For soft-keyboard
			// actions event is null, which is why it is checked first.
			if (actionId == EditorInfo.IME_ACTION_SEND
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				submitFeedback();
			}
			break;
		}
		// Returning false lets the default editor action run as well.
		return false;
	}
}
