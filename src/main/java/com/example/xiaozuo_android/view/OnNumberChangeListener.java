package com.example.xiaozuo_android.view;

/**
 * NumberView calls one of these with the count after a step that went through.
 */
public interface OnNumberChangeListener {

  public void onIncrease(int num);


  public void onDecrease(int num);
}
