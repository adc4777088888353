package com.example.xiaozuo_android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.util.ToastUtil;

/**
 * Quantity stepper with plus and minus buttons around a count that starts at 1. Every change goes
 * through applyAction, which updates the count, its text and the minus button's style. Minus is
 * refused at 1 with a toast. The listener hears only of steps that actually happened.
 */
public class NumberView extends RelativeLayout implements View.OnClickListener {

  private TextView plusView, minusView, numberView;

  private int number = 1;

  /**
   * 数量监听
   */
  private OnNumberChangeListener listener;

  public NumberView(Context context) {
    super(context);
    init();
  }

  public NumberView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    LayoutInflater inflater =
        (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.view_number, null);
    plusView = (TextView) view.findViewById(R.id.num_plus);
    minusView = (TextView) view.findViewById(R.id.num_minus);
    numberView = (TextView) view.findViewById(R.id.num_show);
    plusView.setOnClickListener(this);
    minusView.setOnClickListener(this);
    applyAction(null);
    addView(view);
  }

  /**
   * A null action only redraws; "add" and "minus" step the count first.
   */
  private synchronized void applyAction(String action) {

    if (action != null) {
      if (action.equals("add")) {
        number++;
      }
      else if (action.equals("minus")) {
        // A refused decrement returns before any redraw, so the display keeps its previous state.
        if (number <= 1) {
          ToastUtil.showToast(getContext(), R.string.toast_min_number);
          return;
        }
        number--;
      }
    }

    numberView.setText(number + "");
    plusView.setTextColor(Color.parseColor("#ff64a0"));
    plusView.setBackgroundResource(R.drawable.pink_border_selection_bg);
    // At the floor the minus button switches to the grey style to show it cannot go lower.
    if (number <= 1) {
      number = 1;
      minusView.setBackgroundResource(R.drawable.gray_border_selection_bg);
      minusView.setTextColor(Color.parseColor("#999999"));// 999999
    }
    else {
      minusView.setBackgroundResource(R.drawable.pink_border_selection_bg);
      minusView.setTextColor(Color.parseColor("#ff64a0"));
    }
  }


  public final void setNumber(int number) {
    // Negative values are raised to 0 before the redraw.
    this.number = number < 0 ? 0 : number;
    applyAction(null);
  }

  /**
   * @param listener the listener to set
   */
  public final void setOnNumberChangeListener(OnNumberChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.num_minus:
        // Keeps the count from before the press so a refused decrement does not notify. Example:
        // at 1, minus shows the toast and no callback fires; at 3, the count drops to 2 and
        // onDecrease(2) is called.
        int old = number;
        applyAction("minus");

        if (listener != null) {
          if (old <= 1) {}
          else {
            listener.onDecrease(number);
          }
        }
        break;

      case R.id.num_plus:
        applyAction("add");

        if (listener != null) {
          // Plus has no upper limit; the listener gets the count after the increment.
          listener.onIncrease(number);
        }

        break;
    }
  }
}
