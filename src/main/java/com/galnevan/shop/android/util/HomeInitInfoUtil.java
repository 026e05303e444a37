/*
 * Lazily created shared holder for home-screen init data: a HomeInitInfoBean plus fallback share
 * fields and a cart error map. Share getters read the bean when one exists and the local fields
 * otherwise.
 */
package com.galnevan.shop.android.util;

import com.galnevan.shop.android.modelimpl.HomeInitInfoBean;

import java.util.HashMap;

public class HomeInitInfoUtil {
	// 默认HomeInitInfoUtil实例化时没有数据
	private HomeInitInfoBean homeInitInfoBean = null;
	private static HomeInitInfoUtil instance;
	private String shareUrl;
	private String sharePic;
	private String shareTitle;
	private String shareContent;
	private String isShowHb;
	private String pointDesc;
	private HashMap<String, String> cartErrorMap = new HashMap<String, String>();

	/**
	 * 获取HomeInitInfoUtil的一份缓存数据，如果当前没有缓存数据，会自动初始化一个
	 * 
	 * @return
	 */
	public static HomeInitInfoUtil getInstance() {
		if (instance == null) {
			instance = new HomeInitInfoUtil();
		}

		return instance;
	}

	public void setHomeInitInfoBean(HomeInitInfoBean homeInitInfoBean) {
		this.homeInitInfoBean = homeInitInfoBean;
	}

	public HomeInitInfoBean getHomeInitInfoBean() {

		// Never returns null: an empty bean is created and kept, and from then on the share
		// getters read it instead of the local fields.
		if (homeInitInfoBean == null) {
			homeInitInfoBean = new HomeInitInfoBean();

		}
		return homeInitInfoBean;
	}


	public String getIsPaScreen() {
		if (homeInitInfoBean == null) {
			homeInitInfoBean = new HomeInitInfoBean();
			// The "0" default applies only when the bean is created here; an existing bean returns
			// its own value, possibly null.
			homeInitInfoBean.setIsPaScreen("0");
		}
		return homeInitInfoBean.getIsPaScreen();
	}

	public String getShareUrlStr(){
			return this.homeInitInfoBean!=null?this.homeInitInfoBean.getShareUrlStr():this.shareUrl;
	}
	public String getSharePicStr(){
		return this.homeInitInfoBean!=null?this.homeInitInfoBean.getSharePicStr():this.sharePic;
	}
	public String getShareTitleStr(){
		return this.homeInitInfoBean!=null?this.homeInitInfoBean.getShareTitleStr():this.shareTitle;
	}
	public String getShareContentStr(){
		return this.homeInitInfoBean!=null?this.homeInitInfoBean.getShareContentStr():this.shareContent;
	}
	public String getIsShowHb(){
		return this.homeInitInfoBean!=null?this.homeInitInfoBean.getIsShowHb():this.isShowHb;
	}
	public String getPoint_desc(){
		return this.homeInitInfoBean!=null?this.homeInitInfoBean.getPoint_desc():this.pointDesc;
	}
	public HashMap<String,String> getCartErrorMap(){
		// The same map is returned each time, so changes made by one caller are seen by every user
		// of the instance.
		return cartErrorMap;
	}
}
