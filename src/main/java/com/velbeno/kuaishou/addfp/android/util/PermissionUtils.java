package com.velbeno.kuaishou.addfp.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

public final class PermissionUtils {
    /** True when every permission is granted. */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** For the shared-storage copy: the permissions are granted and the storage is mounted. */
    public static boolean checkPermissions(Context context, String[] permissions) {
        return hasPermissions(context, permissions)
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
