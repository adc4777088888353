/*
 * Recomputes the points discount on a ServiceOrderSubmitActivity each time its points field
 * changes. Input is capped at the points available and rounded down to a whole multiple of the
 * order's score rate.
 */
package com.example.xiaozuo_android.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ScoreTextWatcher implements TextWatcher {
	
	private ServiceOrderSubmitActivity activity;
	
	ScoreTextWatcher(ServiceOrderSubmitActivity submitActivity){
		activity = submitActivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,int count) {
		if (activity.orderObject != null) {
			int scorerate = activity.orderObject.getScorerate();
			// A rate of zero or less disables points, and the text is not processed at all.
			if (scorerate > 0) {
				try {
					// Empty input counts as 0 points. Non-numeric input throws here and leaves the
					// previous score and price unchanged.
					String input = activity.jfInput.getText().toString();
					int usejf = input.length() == 0 ? 0 : Integer.parseInt(input);
					int maxjf = activity.orderObject.getScore();
					if (usejf > maxjf) {
						//提示可用最高积分
						String maxText = String.valueOf(maxjf);
						// Replacing the text fires this watcher again with the capped value, which
						// then takes the normal path.
						activity.jfInput.setText(maxText);
						//设置焦点到最后
						activity.jfInput.setSelection(maxText.length());
					} else {
						//实际使用jf（取scorerate的整数倍）
						activity.score = (int)((float)(usejf / scorerate) * scorerate);
						//计算jf可分摊价格
						activity.jfPrice  = (float)activity.score / (float)scorerate;
						//更新mark分摊价格显示
						activity.updateJfPriceText();
						//更新付款总额
						activity.updatePayPriceText();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
