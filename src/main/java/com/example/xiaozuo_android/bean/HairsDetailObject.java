/*
 * Groups the parts of one hairstyle detail view. Employee holds the designer, Haris the style
 * itself and Services its prices, while the two lists hold Hairslist and RecommendedHaris entries.
 * Each nested type is a non-static inner class with getters and setters only. The outer class
 * keeps one reference or list per part, all null until set. Ids repeat across the parts, such as
 * Haris.servicesid next to Services.id, but nothing here checks that they agree.
 */
package com.example.xiaozuo_android.bean;

import java.util.List;

public class HairsDetailObject {
    private Employee employee;
    private List<Hairslist> hairslist;
    private Haris haris;
    /**
     * The field is named list but holds RecommendedHaris entries, and its accessors are getList
     * and setList.
     */
    private List<RecommendedHaris> list;
    private Services services;

    public Employee getEmployee() {
        return employee;
    }

    public List<Hairslist> getHairslist() {
        return hairslist;
    }

    public Haris getHaris() {
        return haris;
    }

    public List<RecommendedHaris> getList() {
        return list;
    }

    public Services getServices() {
        return services;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public void setHairslist(List<Hairslist> hairslist) {
        this.hairslist = hairslist;
    }

    public void setHaris(Haris haris) {
        this.haris = haris;
    }

    public void setList(List<RecommendedHaris> list) {
        this.list = list;
    }

    public void setServices(Services services) {
        this.services = services;
    }

    /**
     * A different type from HairdresserObject.Employee despite the same simple name. It has fewer
     * fields plus username, and the two types can't be assigned to each other.
     */
    public class Employee {
        private String grade;
        private String headpic;
        private int id;
        private String nickname;
        /**
         * Defaults to 0 here, unlike HairdresserObject.Employee where shopid starts at -1, so a
         * missing value reads the same as shop 0.
         */
        private int shopid;
        private String shopname;
        private String username;

        public String getGrade() {
            return grade;
        }

        public String getHeadpic() {
            return headpic;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getShopid() {
            return shopid;
        }

        public String getShopname() {
            return shopname;
        }

        public String getUsername() {
            return username;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setShopid(int shopid) {
            this.shopid = shopid;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * Hairslist carries its prices as Strings, while Services keeps prices as floats. Arithmetic
     * on these strings needs parsing first, and Float.parseFloat throws on null or non-numeric
     * text.
     */
    public class Hairslist {
        private String ext_onlineprice;
        private String ext_price;
        /**
         * A plain int defaulting to 0, and this class gives it no meaning.
         */
        private int ext_typeid;
        private int id;
        private String listpic;
        private String name;
        private String nickname;
        private String servicesname;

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

        public String getServicesname() {
            return servicesname;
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

        public void setServicesname(String servicesname) {
            this.servicesname = servicesname;
        }
    }

    /**
     * Haris has the Hairslist fields without the two price strings, plus detail, eid and
     * servicesid. Nothing here links a Haris to the entries in hairslist.
     */
    public class Haris {
        private String detail;
        private int eid;
        private int ext_typeid;
        private int id;
        private String listpic;
        private String name;
        private String nickname;
        /**
         * Stored apart from the services field, whose own id is set separately; nothing keeps the
         * two in step.
         */
        private int servicesid;
        private String servicesname;

        public String getDetail() {
            return detail;
        }

        public int getEid() {
            return eid;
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

    /**
     * Holds two distinct int ids, id and hairsid, both 0 until set, along with one picture URL.
     */
    public class RecommendedHaris {
        private int hairsid;
        private int id;
        private String picurl;

        public int getHairsid() {
            return hairsid;
        }

        public int getId() {
            return id;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setHairsid(int hairsid) {
            this.hairsid = hairsid;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

    }

    /**
     * Prices are floats, so values such as 0.1 aren't held exactly; summing several can show
     * rounding drift. The spelling marcketprice is the one used by the getter and setter.
     */
    public class Services {
        private int id;
        private float marcketprice;
        private float onlineprice;
        private float price;
        private String shortname;

        public int getId() {
            return id;
        }

        public float getMarcketprice() {
            return marcketprice;
        }

        public float getOnlineprice() {
            return onlineprice;
        }

        public float getPrice() {
            return price;
        }

        public String getShortname() {
            return shortname;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMarcketprice(float marcketprice) {
            this.marcketprice = marcketprice;
        }

        public void setOnlineprice(float onlineprice) {
            this.onlineprice = onlineprice;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

    }
}
