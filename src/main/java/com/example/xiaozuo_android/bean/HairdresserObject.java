/*
 * Serializable holder for a designer profile. The nested Employee carries the designer's own
 * details and counters, and Picurl wraps one picture URL. The outer class adds an extra amount, a
 * share URL, a type id and three 0/1 status flags. Everything is stored and returned through
 * getters and setters, and nothing is derived.
 */
package com.example.xiaozuo_android.bean;

import java.io.Serializable;

public class HairdresserObject implements Serializable {
    /**
     * A fixed serialVersionUID lets previously serialized instances still deserialize after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = -2188829788130602029L;
    private float addmoney;
    /**
     * employee and picurl are null until their setters are called.
     */
    private Employee employee;
    /**
     * These three flags are ints holding 0 or 1 by convention, not booleans. Nothing here rejects
     * other values such as 2 or -1.
     */
    private int isCollection = 0;// 0:没有收藏      1:收藏
    private int isPraise = 0;// 0:没有点赞      1:已点赞
    private int isSubscribe = 0;// 0:没有预约      1:已预约
    private Picurl picurl;
    private String shareurl;
    private int typeid;

    public float getAddmoney() {
        return addmoney;
    }

    public Employee getEmployee() {
        return employee;
    }

    public int getIsCollection() {
        return isCollection;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public Picurl getPicurl() {
        return picurl;
    }

    public String getShareurl() {
        return shareurl;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setAddmoney(float addmoney) {
        this.addmoney = addmoney;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public void setIsCollection(int isCollection) {
        this.isCollection = isCollection;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setPicurl(Picurl picurl) {
        this.picurl = picurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }

    /**
     * A non-static inner class, so an Employee holds a hidden reference to its HairdresserObject.
     * Serializing it therefore also writes the enclosing object, which is why that class must be
     * Serializable too.
     */
    public class Employee implements Serializable {
        /**
         * collection, praise and subscribe are int counts kept apart from the outer isCollection,
         * isPraise and isSubscribe flags, and changing a flag through its setter leaves these
         * counts as they are.
         */
        private int collection;
        private String detail;
        private String feature;
        private String grade;
        private String headpic;
        private String honor;
        private int id;
        private String nickname;
        private int praise;
        private float score;
        /**
         * Starts at -1, not 0, so an Employee whose shop id was never set reads as -1 and can be
         * told apart from shop 0.
         */
        private int shopid = -1;//店铺id
        private String shopname;
        private int subscribe;

        public int getCollection() {
            return collection;
        }

        public String getDetail() {
            return detail;
        }

        public String getFeature() {
            return feature;
        }

        public String getGrade() {
            return grade;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getHonor() {
            return honor;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPraise() {
            return praise;
        }

        public float getScore() {
            return score;
        }

        public int getShopid() {
            return shopid;
        }

        public String getShopname() {
            return shopname;
        }

        public int getSubscribe() {
            return subscribe;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setFeature(String feature) {
            this.feature = feature;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public void setHonor(String honor) {
            this.honor = honor;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setShopid(int shopid) {
            this.shopid = shopid;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public void setSubscribe(int subscribe) {
            this.subscribe = subscribe;
        }
    }

    /**
     * Wraps a single URL string, so reading the image takes getPicurl().getPicurl(). That chain
     * throws NullPointerException if the outer picurl was never set.
     */
    public class Picurl implements Serializable {
        private String picurl;

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

    }
}
