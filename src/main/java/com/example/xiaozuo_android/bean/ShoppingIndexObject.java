package com.example.xiaozuo_android.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingIndexObject implements Serializable {
	private static final long serialVersionUID = 188094736710308846L;
	private List<IndexDetailObject> list;
    private List<ShoppingIndexObject$RecommendList> recommendList;

    public List<IndexDetailObject> getList() {
        return this.list;
    }

    public void setList(List<IndexDetailObject> list) {
        this.list = list;
    }

    public List<ShoppingIndexObject$RecommendList> getRecommendList() {
        return this.recommendList;
    }

    public void setRecommendList(List<ShoppingIndexObject$RecommendList> recommendList) {
        this.recommendList = recommendList;
    }
}
