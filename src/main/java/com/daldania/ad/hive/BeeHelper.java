/*
 * Builds a BeeInfo with a download button label and shows a BeeDialog of the secondary type on the
 * activity in the given parameters. That dialog is kept in a shared static field so that
 * dismissDialog can close it later.
 */
package com.daldania.ad.hive;

import com.daldania.ad.model.BeeInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.CommonLog;

/**
 * 蜂窝工具类
 */
public class BeeHelper {

    /**
     * Holds only the most recently shown dialog, because each showBeeDialog call overwrites it.
     */
    public static BeeDialog currentDialog;


    /**
     *  展示确认下载弹窗
     *
     */
    public static boolean showBeeDialog(Parameters parameters){

        CommonLog.logError("是否在主线"+CommonLog.isMainThread());

        BeeInfo beeInfo=new BeeInfo();
        beeInfo.btn_xxtext="开始下载";

        currentDialog = new BeeDialog(parameters.activity,BeeDialog.TYPE_SECONDARY,beeInfo);
        currentDialog.showDialog();

        // The result is false whether or not the dialog was shown.
        return false;
    }

    /**
     * 打印数据更新日志
     */
    public  static  void  logInfoUpdate(BeeInfo beeInfo){
        CommonLog.logError("==update=="+beeInfo);
    }

    public static  void  dismissDialog(){
        // Null until the first showBeeDialog call, so dismissing before any show does nothing.
        if(currentDialog!=null){
            currentDialog.dismissDialog();
        }
    }



}
