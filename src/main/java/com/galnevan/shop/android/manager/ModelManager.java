/*
 * Hands out the app's model objects through one process-wide instance reached by getInstance. The
 * logon model and the foot bar are held in fields, so every caller shares them. The title bar,
 * web, push and share getters build a fresh object on each call.
 */
package com.galnevan.shop.android.manager;

import com.galnevan.shop.android.model.IFootModel;
import com.galnevan.shop.android.model.ILogonModel;
import com.galnevan.shop.android.model.IPushModel;
import com.galnevan.shop.android.model.IShareModel;
import com.galnevan.shop.android.model.IWebKitModel;
import com.galnevan.shop.android.modelimpl.FootBarModel;
import com.galnevan.shop.android.modelimpl.LogonGeneral;
import com.galnevan.shop.android.modelimpl.PushGeneral;
import com.galnevan.shop.android.modelimpl.ShareGeneral;
import com.galnevan.shop.android.modelimpl.TitleBarModel;
import com.galnevan.shop.android.modelimpl.WebGeneral;

public class ModelManager {

    //自动登录Modle
    private ILogonModel logonModel = new LogonGeneral();

    public ILogonModel getLogonModel2(){
        return  logonModel;
    }

    /**
     * Both logon getters return the one shared LogonGeneral.
     */
    public ILogonModel getLogonModel(){
        return  logonModel;
    }

    /**
     * Created on the first getFootBar call and reused for every call after that.
     */
    private FootBarModel footBar;

    /**
     * Each call gives a new TitleBarModel, so state set on one is not seen through another.
     */
    public  TitleBarModel getTitleBar(){
        return  new TitleBarModel();
    }

    public IFootModel getFootBar(){
        if (footBar == null)
        {
            footBar = new FootBarModel();
        }
        return  footBar;
    }
    public  IWebKitModel getWebKitModel(){return  new WebGeneral();}
    public  IPushModel getPushModel(){return  new PushGeneral();}
    public  IShareModel getShareModel(){return  new ShareGeneral();};
   //单例的外部类
    private ModelManager()
    {

    }
   //单例的内部类
    private static final class InstanceHolder
    {
        /**
         * Built when InstanceHolder is first initialised, which the JVM does once, on the first
         * getInstance call, so no locking is needed here.
         */
        private static final ModelManager instance = new ModelManager();
    }

    public static ModelManager getInstance()
    {
        return InstanceHolder.instance;
    }
}
