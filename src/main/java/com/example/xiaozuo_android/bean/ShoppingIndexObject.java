/*
 * Groups two lists, one of IndexDetailObject and one of RecommendList entries, into one
 * Serializable bean; both are null until their setters run, and the getters hand back the very
 * list objects that were set.
 */
package com.example.xiaozuo_android.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppingIndexObject implements Serializable {
	private static final long serialVersionUID = 188094736710308846L;
	private List<IndexDetailObject> list;
    private List<RecommendList> recommendList;

    public List<IndexDetailObject> getList() {
        return this.list;
    }

    public void setList(List<IndexDetailObject> list) {
        this.list = list;
    }

    public List<RecommendList> getRecommendList() {
        return this.recommendList;
    }

    public void setRecommendList(List<RecommendList> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * Non-static inner class: each instance keeps a reference to an enclosing ShoppingIndexObject,
     * which is serialized along with it, and with no serialVersionUID declared one is computed
     * from the class shape.
     */
    public class RecommendList implements Serializable {
        private int id;
        private String linkurl;
        private String mobilepic;
        private String name;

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
}
