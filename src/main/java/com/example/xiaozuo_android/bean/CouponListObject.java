/*
 * Wraps a list of coupon entries. Each entry holds a name, a number string, an int type, an int
 * amount, two long time values, a second int type and a used flag. Both levels only store and
 * return values through getters and setters.
 */
package com.example.xiaozuo_android.bean;

import java.util.List;

public class CouponListObject {
    /**
     * Null until setList is called.
     */
    private List<ListItem> list;

    public List<ListItem> getList() {
        return list;
    }

    public void setList(List<ListItem> list) {
        this.list = list;
    }

    /**
     * A non-static inner class, so creating a ListItem with new needs an enclosing
     * CouponListObject instance.
     */
    public class ListItem {
        private String couponname;
        private String couponnumber;
        private int coupontype;
        private long expretime;
        /**
         * money is an int, so a fractional amount can't be held here.
         */
        private int money;
        private long sendtime;
        /**
         * coupontype and senftype are separate int codes, and used is an int rather than a
         * boolean. All three default to 0, and this class gives them no meaning.
         */
        private int senftype;
        private int used;

        public String getCouponname() {
            return couponname;
        }

        public String getCouponnumber() {
            return couponnumber;
        }

        public int getCoupontype() {
            return coupontype;
        }

        public long getExpretime() {
            return expretime;
        }

        public int getMoney() {
            return money;
        }

        public long getSendtime() {
            return sendtime;
        }

        public int getSenftype() {
            return senftype;
        }

        public int getUsed() {
            return used;
        }

        public void setCouponname(String couponname) {
            this.couponname = couponname;
        }

        public void setCouponnumber(String couponnumber) {
            this.couponnumber = couponnumber;
        }

        public void setCoupontype(int coupontype) {
            this.coupontype = coupontype;
        }

        public void setExpretime(long expretime) {
            this.expretime = expretime;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setSendtime(long sendtime) {
            this.sendtime = sendtime;
        }

        public void setSenftype(int senftype) {
            this.senftype = senftype;
        }

        public void setUsed(int used) {
            this.used = used;
        }
    }
}
