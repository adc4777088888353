/*
 * Holds one service entry: an id, a full and a short name, a picture URL, two int prices and an
 * extra amount. All fields are private with getters and setters, and there is no other logic.
 */
package com.example.xiaozuo_android.bean;

public class DateListObject {
    /**
     * ext_addmoney is a float while price and onlineprice are ints. Adding them promotes the
     * result to float, and only ext_addmoney can hold a fraction.
     */
    private float ext_addmoney;
    private int id;
    private String name;
    private int onlineprice;
    private String picurl;
    private int price;
    private String shortname;

    public float getExt_addmoney() {
        return ext_addmoney;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOnlineprice() {
        return onlineprice;
    }

    public String getPicurl() {
        return picurl;
    }

    public int getPrice() {
        return price;
    }

    public String getShortname() {
        return shortname;
    }

    public void setExt_addmoney(float ext_addmoney) {
        this.ext_addmoney = ext_addmoney;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlineprice(int onlineprice) {
        this.onlineprice = onlineprice;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }
}
