/*
 * Holds one store's detail data as a Serializable bean: a nested Shop with its descriptive text
 * and three float scores, a share URL, and two int flags. Nothing is computed; getters return what
 * setters stored, and Shop, being an inner class, is tied to and serialized with the enclosing
 * StoreDetailsObject.
 */
package com.example.xiaozuo_android.bean;

import java.io.Serializable;

public class StoreDetailsObject implements Serializable {
    private static final long serialVersionUID = 354203997313073216L;
    /**
     * Both flags start at -1 instead of the int default 0, so a flag that was never set can be
     * told apart from one explicitly set to 0.
     */
    private int isCollection = -1;
    private int isEnjoy = -1;
    private String shareurl;
    private Shop shop;

    /**
     * Static accessor for the serialization version constant; it takes no instance and reads no
     * other state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public Shop getShop() {
        return this.shop;
    }

    public void setShop(Shop shop) {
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

    /**
     * No serialVersionUID is declared for Shop, so its version is computed from the class shape
     * and changes to its members alter it; each Shop also carries a hidden reference to its outer
     * object.
     */
    public class Shop implements Serializable {
        private String detail;
        /**
         * Scores are floats with no range check, so any value a setter receives is kept as given.
         */
        private float effectscore;
        private float environscore;
        private int id;
        private String name;
        private String picurl;
        private float servicescore;
        private String showpic;
        private String telephone;
        private String traffic;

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
}
