/*
 * Each method asks ContextCompat.checkSelfPermission whether one permission (Wi-Fi state, fine
 * location, phone state or external storage write) is granted to the given context's app. Each
 * returns true only for PERMISSION_GRANTED; nothing here requests a permission or shows a prompt.
 */
package com.galmetra.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 判断授不授权
 */
public class PermissionTools {

    //判断是否有wifi权限
    public static boolean hasWifiStatePermission(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
            //有wifi状态权限
            return true;
        } else {
            return false;
        }
    }

    //判断是否有gps权限
    public static boolean hasFineLocationPermission(Context context) {

        // Checks fine location only; an app granted just coarse location gets false.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //有使用位置权限
            return true;
        } else {
            return false;
        }

    }

    // 判断电话权限
    public static boolean hasPhoneStatePermission(Context context){
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            //有电话状态权限
            return true;
        } else {
            return false;
        }
    }

    // 判断存储权限
    public static boolean hasStoragePermission(Context context){
        // Checks write access only; holding read access alone gives false.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            //有存储权限
            return true;
        } else {
            return false;
        }
    }
}
