/*
 * Mutable row holder: DatabaseHandler builds one per cursor row and reads its three text fields
 * when inserting.
 */
package com.beldalix.cabcouponsforolataxi.BeanClass;

/**
 * One app of the list read from the spreadsheet: its store link, title and image link.
 */
public class BeanMoreApp {
    /**
     * No getter or setter exists for id, so the database key passed to the constructor is kept but
     * unreadable; inserts never send it.
     */
    private int id;
    private String app_id;
    private String title;
    private String img_link;

    public BeanMoreApp() {
    }

    public BeanMoreApp(int id, String app_id, String title, String img_link) {
        this.id = id;
        this.app_id = app_id;
        this.title = title;
        this.img_link = img_link;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_link() {
        return img_link;
    }

    public void setImg_link(String img_link) {
        this.img_link = img_link;
    }
}
