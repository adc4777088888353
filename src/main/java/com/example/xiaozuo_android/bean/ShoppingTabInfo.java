/*
 * Pairs an int tag with a title in two public fields, without accessors.
 */
package com.example.xiaozuo_android.bean;

public class ShoppingTabInfo {
    public int tag;
    public String title;
}
