package com.example.xiaozuo_android.bean;

public class StoreDetailsObject$Shop {
    final StoreDetailsObject storeDetailsObject;
    private String detail;
    private float effectscore;
    private float environscore;
    private int id;
    private String name;
    private String picurl;
    private float servicescore;
    private String showpic;
    private String telephone;
    private String traffic;

    public StoreDetailsObject$Shop(StoreDetailsObject storeDetailsObject) {
        this.storeDetailsObject = storeDetailsObject;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicurl() {
        return this.picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getDetail() {
        return this.detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTraffic() {
        return this.traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public float getEffectscore() {
        return this.effectscore;
    }

    public void setEffectscore(float effectscore) {
        this.effectscore = effectscore;
    }

    public float getServicescore() {
        return this.servicescore;
    }

    public void setServicescore(float servicescore) {
        this.servicescore = servicescore;
    }

    public float getEnvironscore() {
        return this.environscore;
    }

    public void setEnvironscore(float environscore) {
        this.environscore = environscore;
    }

    public String getShowpic() {
        return this.showpic;
    }

    public void setShowpic(String showpic) {
        this.showpic = showpic;
    }
}
