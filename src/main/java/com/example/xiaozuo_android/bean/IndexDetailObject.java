/*
 * Serializable holder for one hairstyle record. Its fields are those of HairsDetailObject.Haris
 * plus the two price strings. It has only getters and setters and no logic.
 */
package com.example.xiaozuo_android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Any change to
 * fields or methods then stops earlier serialized forms from being read back.
 */
public class IndexDetailObject implements Serializable {
    private String detail;//	发型描述
    private int eid;//	设计师ID
    /**
     * Both prices are Strings, so arithmetic needs a parse step first, and Float.parseFloat throws
     * on null or non-numeric text.
     */
    private String ext_onlineprice;//	线上价格
    private String ext_price;//	线下价格
    /**
     * Meant to hold 0 or 1, but it is a plain int and nothing here rejects other values. Its
     * default of 0 matches the not-collected state.
     */
    private int ext_typeid;//	收藏状态（扩展字段）	1-已收藏	0-未收藏
    private int id;//	ID
    private String listpic;//	发型封面
    private String name;//	发型名称
    private String nickname;//	设计师昵称
    private int servicesid;//	服务类型ID
    private String servicesname;//服务类型名称

    public String getDetail() {
        return detail;
    }

    public int getEid() {
        return eid;
    }

    public String getExt_onlineprice() {
        return ext_onlineprice;
    }

    public String getExt_price() {
        return ext_price;
    }

    public int getExt_typeid() {
        return ext_typeid;
    }

    public int getId() {
        return id;
    }

    public String getListpic() {
        return listpic;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getServicesid() {
        return servicesid;
    }

    public String getServicesname() {
        return servicesname;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }

    public void setExt_onlineprice(String ext_onlineprice) {
        this.ext_onlineprice = ext_onlineprice;
    }

    public void setExt_price(String ext_price) {
        this.ext_price = ext_price;
    }

    public void setExt_typeid(int ext_typeid) {
        this.ext_typeid = ext_typeid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListpic(String listpic) {
        this.listpic = listpic;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setServicesid(int servicesid) {
        this.servicesid = servicesid;
    }

    public void setServicesname(String servicesname) {
        this.servicesname = servicesname;
    }
}
