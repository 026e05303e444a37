/*
 * Serializable bean for home-page start-up data: a share link, picture, title and text, plus
 * several flags kept as strings, with plain accessors only. No serialVersionUID is declared, so
 * Java derives one from the class shape.
 */
package com.galnevan.shop.android.modelimpl;

import java.io.Serializable;

public class HomeInitInfoBean implements Serializable{

    private String shareUrlStr;
    private String sharePicStr;
    private String shareTitleStr;
    private String shareContentStr;
    /**
     * isShowHb and isPaScreen are kept as strings, not booleans; this class does not interpret
     * their values.
     */
    private String isShowHb;
    private String pointDesc;
    private String isPaScreen;

    public String getIsPaScreen() {
        return isPaScreen;
    }

    public void setIsPaScreen(String isPaScreen) {
        this.isPaScreen = isPaScreen;
    }

    public String getShareUrlStr() {
        return shareUrlStr;
    }

    public void setShareUrlStr(String shareUrlStr) {
        this.shareUrlStr = shareUrlStr;
    }

    public String getSharePicStr() {
        return sharePicStr;
    }

    public void setSharePicStr(String sharePicStr) {
        this.sharePicStr = sharePicStr;
    }

    public String getShareTitleStr() {
        return shareTitleStr;
    }

    public void setShareTitleStr(String shareTitleStr) {
        this.shareTitleStr = shareTitleStr;
    }

    public String getShareContentStr() {
        return shareContentStr;
    }

    public void setShareContentStr(String shareContentStr) {
        this.shareContentStr = shareContentStr;
    }

    public String getIsShowHb() {
        return isShowHb;
    }

    public void setIsShowHb(String isShowHb) {
        this.isShowHb = isShowHb;
    }

    /**
     * The accessors use the name point_desc while the field is pointDesc, so code that finds
     * properties by accessor name sees point_desc.
     */
    public String getPoint_desc() {
        return pointDesc;
    }

    public void setPoint_desc(String point_desc) {
        this.pointDesc = point_desc;
    }
}
