package com.example.xiaozuo_android.bean;

public class ShoppingIndexObject$RecommendList {
    final ShoppingIndexObject shoppingIndexObject;
    private int id;
    private String linkurl;
    private String mobilepic;
    private String name;

    public ShoppingIndexObject$RecommendList(ShoppingIndexObject shoppingIndexObject) {
        this.shoppingIndexObject = shoppingIndexObject;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLinkurl() {
        return this.linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getMobilepic() {
        return this.mobilepic;
    }

    public void setMobilepic(String mobilepic) {
        this.mobilepic = mobilepic;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
