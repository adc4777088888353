package com.example.xiaozuo_android.bean;

import java.io.Serializable;

public class StoreDetailsObject implements Serializable {
    private static final long serialVersionUID = 354203997313073216L;
    private int isCollection = -1;
    private int isEnjoy = -1;
    private String shareurl;
    private StoreDetailsObject$Shop shop;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public StoreDetailsObject$Shop getShop() {
        return this.shop;
    }

    public void setShop(StoreDetailsObject$Shop shop) {
        this.shop = shop;
    }

    public int getIsEnjoy() {
        return this.isEnjoy;
    }

    public void setIsEnjoy(int isEnjoy) {
        this.isEnjoy = isEnjoy;
    }

    public int getIsCollection() {
        return this.isCollection;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public String getShareurl() {
        return this.shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }
}
