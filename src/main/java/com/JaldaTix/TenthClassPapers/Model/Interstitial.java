/*
 * Gson-mapped record for one interstitial entry with an id, a link, an image URL and a title, each
 * read or replaced through its lowercase-named accessor.
 */
package com.JaldaTix.TenthClassPapers.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Interstitial {
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * The Java name differs from the JSON key, so this annotation is what ties the field to the
     * "link" key.
     */
    @SerializedName("link")
    @Expose
    private String gotolink;
    /**
     * The JSON key is "image_url" while the field is imageurl.
     */
    @SerializedName("image_url")
    @Expose
    private String imageurl;
    @SerializedName("title")
    @Expose
    private String title;

    public int getId() {
        return id;
    }

    public String getgotolink() {
        return gotolink;
    }

    public String getimageurl() {
        return imageurl;
    }

    public String gettitle() {
        return title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setgotolink(String gotolink) {
        this.gotolink = gotolink;
    }

    public void setimageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void settitle(String title) {
        this.title = title;
    }

}
