/*
 * Serializable holder for one app entry's title, image URL, app URL, description and language,
 * filled through setters and read through getters. lang has a setter but no getter, so it shows up
 * only in toString.
 */
package com.lanbetra.achievement;

import java.io.Serializable;

public class AppItem implements Serializable {
    private String title;
    private String imgUrl;
    private String appUrl;
    private String description;
    private String lang;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    /**
     * Builds a debug string of the form item{lang='…', title='…', …}; any field never set prints
     * as null, because string concatenation renders null references that way.
     */
    @Override
    public String toString() {
        return "item{" +
                "lang='" + lang + '\'' +
                ", title='" + title + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
