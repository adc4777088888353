/*
 * Wraps a list of HoursItem entries, each holding five ints: its own id, eid, shopid, a type code
 * and subscribetimes. Both levels only store values through getters and setters, and the list is
 * null until setObject is called.
 */
package com.example.xiaozuo_android.bean;

import java.util.List;

public class HoursObject {
    private List<HoursItem> object;

    public List<HoursItem> getObject() {
        return object;
    }

    public void setObject(List<HoursItem> object) {
        this.object = object;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing HoursObject instance.
     */
    public class HoursItem {
        private int eid;
        private int ext_type;
        private int id;
        private int shopid;
        /**
         * A plain int defaulting to 0; nothing here fixes its unit or range.
         */
        private int subscribetimes;

        public int getEid() {
            return eid;
        }

        public int getExt_type() {
            return ext_type;
        }

        public int getId() {
            return id;
        }

        public int getShopid() {
            return shopid;
        }

        public int getSubscribetimes() {
            return subscribetimes;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public void setExt_type(int ext_type) {
            this.ext_type = ext_type;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setShopid(int shopid) {
            this.shopid = shopid;
        }

        public void setSubscribetimes(int subscribetimes) {
            this.subscribetimes = subscribetimes;
        }
    }
}
