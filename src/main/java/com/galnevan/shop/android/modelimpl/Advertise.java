/*
 * Holds the data for one advertising slot as a serializable bean, with plain accessors and no
 * logic of its own. A slot can carry a nested list of further Advertise entries, so slots can form
 * a tree. proTyp and skuNo start as empty strings, while the other String fields start as null.
 */
package com.galnevan.shop.android.modelimpl;

import java.io.Serializable;
import java.util.List;

/**
 * 广告位model
 *
 */
public class Advertise implements Serializable{

    /**
     * Fixed at 1, so Java serialization does not derive the ID from the class shape, and streams
     * written before a field change still load, with new fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    private String name;//广告位描述
    private String code;//广告位编号
    private String picUrl;//广告位图片地址
    /**
     * MallJump.adverJump opens this link in the web page model when the type matches none of its
     * fixed cases; an empty link there does nothing.
     */
    private String link;//广告位点击链接
    /**
     * MallJump.adverJump switches on this text, so a null type throws NullPointerException when
     * that switch runs.
     */
    private String type;//广告位类型
    private String proTyp = "";
    private String skuNo = "";
    private String id;//商品id
    private String mediaType;// 媒体类型
    private String classid;
    private String endAt;
    /**
     * This flag is set through setIsAdvertiseList and read through isAdvertiseList. Nothing here
     * keeps it in step with whether advertiseList is present or empty.
     */
    private boolean advertiseListFlag;
    private int categoryIdType;
    /**
     * Child slots of the same type. The getter returns this same list reference, so changes a
     * caller makes to it show up in this object.
     */
    private List<Advertise> advertiseList;
    private String json;

    private boolean children;


    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public List<Advertise> getAdvertiseList() {
        return advertiseList;
    }

    public void setAdvertiseList(List<Advertise> advertiseList) {
        this.advertiseList = advertiseList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getProTyp() {
        return proTyp;
    }

    public void setProTyp(String proTyp) {
        this.proTyp = proTyp;
    }

    public String getSkuNo() {
        return skuNo;
    }

    public void setSkuNo(String skuNo) {
        this.skuNo = skuNo;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public boolean isAdvertiseList() {
        return advertiseListFlag;
    }

    public void setIsAdvertiseList(boolean advertiseList) {
        this.advertiseListFlag = advertiseList;
    }

    public boolean ischildren() {
        return children;
    }

    public void setIschildren(boolean children) {
        this.children = children;
    }

    public int getCategoryIdType() {
        return categoryIdType;
    }

    public void setCategoryIdType(int categoryIdType) {
        this.categoryIdType = categoryIdType;
    }
}
