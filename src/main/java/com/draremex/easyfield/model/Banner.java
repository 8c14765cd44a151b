/*
 * Each of the five values starts as an empty string, so a getter returns "" rather than null
 * unless a setter stored null.
 */
package com.draremex.easyfield.model;

/**
 * One banner of the products screen's carousel: its title, description, link, image and background image.
 */
public class Banner {

    private String title = "";
    private String desc = "";
    private String link = "";
    /**
     * img and bg are stored as given; nothing here checks whether they hold a usable address.
     */
    private String img = "";
    private String bg = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
