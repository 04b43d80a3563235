/*
 * Holds one list entry for the coupon screens: either a coupon with tab name, code, temporary
 * code, referral URL, details text and a show-ad flag, or an ad slot carrying a
 * NativeAppInstallAdView. The constructor used decides the kind. The ad constructor leaves every
 * coupon field at its default, and the coupon constructors leave the ad view null. Callers test
 * that null to tell the two kinds apart.
 */
package com.beldalix.cabcouponsforolataxi.BeanClass;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.io.Serializable;

public class DataWrapper implements Serializable{
    private int id;
    private String tabName;
    private String code;
    private String tempCode;
    private String refUrl;
    private String details;
    private boolean isAdShow;
    private NativeAppInstallAdView nativeAppInstallAd;

    public NativeAppInstallAdView getNativeAppInstallAd() {
        return nativeAppInstallAd;
    }

    public void setNativeAppInstallAd(NativeAppInstallAdView nativeAppInstallAd) {
        this.nativeAppInstallAd = nativeAppInstallAd;
    }

    /**
     * Sets tempCode but not id, so id stays 0.
     */
    public DataWrapper(String tabName, String code,String tempCode, String refUrl, String details, boolean isAdShow) {
        this.tabName = tabName;
        this.code = code;
        this.tempCode = tempCode;
        this.refUrl = refUrl;
        this.details = details;
        this.isAdShow = isAdShow;
    }

    /**
     * Ad-slot entry: the strings stay null, id stays 0 and isAdShow stays false.
     */
    public DataWrapper(NativeAppInstallAdView adsView) {
        this.nativeAppInstallAd = adsView;
    }

    /**
     * Sets id but not tempCode, so tempCode stays null.
     */
    public DataWrapper(int id, String tabName, String code, String refUrl, String details, boolean isAdShow) {
        this.id = id;
        this.tabName = tabName;
        this.code = code;
        this.refUrl = refUrl;
        this.details = details;
        this.isAdShow = isAdShow;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRefUrl() {
        return refUrl;
    }

    public void setRefUrl(String refUrl) {
        this.refUrl = refUrl;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isAdShow() {
        return isAdShow;
    }

    public void setAdShow(boolean adShow) {
        isAdShow = adShow;
    }
    public String getTempCode() {
        return tempCode;
    }

    public void setTempCode(String tempCode) {
        this.tempCode = tempCode;


    }


}
