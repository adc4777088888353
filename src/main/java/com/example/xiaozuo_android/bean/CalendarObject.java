/*
 * Wraps a list of items that each pair an int type code with a long date value; both levels are
 * plain fields with getters and setters, and the list is null until set.
 */
package com.example.xiaozuo_android.bean;

import java.util.List;

public class CalendarObject {
    private List<EmpdaysubscribesItem> empdaysubscribes;

    public List<EmpdaysubscribesItem> getEmpdaysubscribes() {
        return empdaysubscribes;
    }

    public void setEmpdaysubscribes(List<EmpdaysubscribesItem> empdaysubscribes) {
        this.empdaysubscribes = empdaysubscribes;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing CalendarObject
     * instance.
     */
    public class EmpdaysubscribesItem {
        private int ext_type;
        /**
         * Stored as a long; nothing here fixes its unit.
         */
        private long subscribedate;

        public int getExt_type() {
            return ext_type;
        }

        public long getSubscribedate() {
            return subscribedate;
        }

        public void setExt_type(int ext_type) {
            this.ext_type = ext_type;
        }

        public void setSubscribedate(long subscribedate) {
            this.subscribedate = subscribedate;
        }
    }
}
