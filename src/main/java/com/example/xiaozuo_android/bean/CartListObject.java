/*
 * Holds one cart line: product ids and name, picture and rule text, two prices and a quantity,
 * plus two local flags for the list row. All state sits in private fields read and written through
 * getters and setters, and nothing is computed here.
 */
package com.example.xiaozuo_android.bean;

public class CartListObject {
    private String ext_picurl;
    private String ext_rule;
    private int id;
    /**
     * marketprice, price and total start at -1 rather than 0, so a value that was never set reads
     * as -1 and can be told apart from a real 0.
     */
    private double marketprice = -1;
    private double price = -1;
    private int ruleid;
    private int sealproductid;
    private String sealproductname;
    private int total = -1;

    /**
     * Starts true, so a new line counts as selected until setLocal_is_select(false) is called.
     */
    private boolean local_is_select = true;//是否选择
    /**
     * Starts false, so the delete button stays hidden until setLocal_is_delete(true) is called.
     */
    private boolean local_is_delete = false;//是否显示点击删除按钮

    public boolean isLocal_is_delete() {
        return local_is_delete;
    }

    public boolean isLocal_is_select() {
        return local_is_select;
    }

    public String getExt_picurl() {
        return ext_picurl;
    }

    public String getExt_rule() {
        return ext_rule;
    }

    public int getId() {
        return id;
    }

    public double getMarketprice() {
        return marketprice;
    }

    public double getPrice() {
        return price;
    }

    public int getRuleid() {
        return ruleid;
    }

    public int getSealproductid() {
        return sealproductid;
    }

    public String getSealproductname() {
        return sealproductname;
    }

    public int getTotal() {
        return total;
    }

    public void setExt_picurl(String ext_picurl) {
        this.ext_picurl = ext_picurl;
    }

    public void setExt_rule(String ext_rule) {
        this.ext_rule = ext_rule;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocal_is_delete(boolean local_is_delete) {
        this.local_is_delete = local_is_delete;
    }

    public void setLocal_is_select(boolean local_is_select) {
        this.local_is_select = local_is_select;
    }

    public void setMarketprice(double marketprice) {
        this.marketprice = marketprice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRuleid(int ruleid) {
        this.ruleid = ruleid;
    }

    public void setSealproductid(int sealproductid) {
        this.sealproductid = sealproductid;
    }

    public void setSealproductname(String sealproductname) {
        this.sealproductname = sealproductname;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
