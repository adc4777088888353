/*
 * Carries the values of one service order as a plain mutable bean: each private field is read and
 * written only through its matching getter and setter, with no validation, defaults or derived
 * values, so whatever a caller sets is exactly what later callers read back.
 */
package com.example.xiaozuo_android.bean;

public class ServiceOrderSubmitObject {
    /**
     * The int fields start at 0 and the String fields at null until a setter runs, so a 0 or null
     * here may simply mean never set.
     */
    private int couponid;
    private int eid;
    private int id;
    /**
     * Money amounts are stored as float, so a value such as 0.1 is held only approximately and
     * sums of these fields can drift by small fractions.
     */
    private float onlineprice;
    private String ordernumber;
    private float paymoney;
    private int score;
    private int serviceid;
    private String servicesname;
    private int shopid;
    private String shopname;
    private int uid;

    public int getCouponid() {
        return this.couponid;
    }

    public void setCouponid(int couponid) {
        this.couponid = couponid;
    }

    public int getEid() {
        return this.eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public float getOnlineprice() {
        return this.onlineprice;
    }

    public void setOnlineprice(float onlineprice) {
        this.onlineprice = onlineprice;
    }

    public String getOrdernumber() {
        return this.ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public float getPaymoney() {
        return this.paymoney;
    }

    public void setPaymoney(float paymoney) {
        this.paymoney = paymoney;
    }

    public int getScore() {
        return this.score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getServiceid() {
        return this.serviceid;
    }

    public void setServiceid(int serviceid) {
        this.serviceid = serviceid;
    }

    public String getServicesname() {
        return this.servicesname;
    }

    public void setServicesname(String servicesname) {
        this.servicesname = servicesname;
    }

    public int getShopid() {
        return this.shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public String getShopname() {
        return this.shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public int getUid() {
        return this.uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
