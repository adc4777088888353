/*
 * Serializable holder for a banner's image URL, link and description, kept in public fields with
 * no accessors.
 */
package com.example.xiaozuo_android.bean;

import java.io.Serializable;

public class BannerInfo implements Serializable {

    private static final long serialVersionUID = 52599230521774286L;
    public String imageUrl;
    public String link;
    public String imageDesc;

}
