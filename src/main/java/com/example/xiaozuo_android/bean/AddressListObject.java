/*
 * Holds one page of address entries together with paging counters. It has no logic: every field is
 * read and written through a getter and setter, and the class is Serializable so an instance can
 * be passed on whole.
 */
package com.example.xiaozuo_android.bean;

import java.io.Serializable;
import java.util.List;

public class AddressListObject implements Serializable {
    private static final long serialVersionUID = -909232122693032716L;
    /**
     * Stays null until setAddressItemObjec is called, and the setter stores the caller's list
     * reference. The setter is named setAddressItemObjec while the getter is
     * getAddressItemObjecList, so code that pairs accessors by name sees two separate properties.
     */
    private List<AddressObject> addressItemObjecList;
    /**
     * The three counters default to 0, and nothing here checks that currentPage is within
     * totalPage or that totalItems matches the list size.
     */
    private int currentPage;
    private int totalItems;
    private int totalPage;
    public List<AddressObject> getAddressItemObjecList() {
        return addressItemObjecList;
    }
    public int getCurrentPage() {
        return currentPage;
    }
    public int getTotalItems() {
        return totalItems;
    }
    public int getTotalPage() {
        return totalPage;
    }
    public void setAddressItemObjec(List<AddressObject> addressItemObjecList) {
        this.addressItemObjecList = addressItemObjecList;
    }
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    public void setTotalItems(int totalItems) {
        this.totalItems = totalItems;
    }
    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

}
