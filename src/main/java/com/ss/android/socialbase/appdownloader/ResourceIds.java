/*
 * Maps each named download-notification resource to its integer id at runtime through
 * ResourceLookup, with one static accessor per resource. Names prefixed appdownloader_ are
 * resolved in the app's own package. The text attributes and stat_sys drawables are resolved in
 * the android framework package. No result is cached, so each call repeats the lookup, and a
 * missing resource yields 0.
 */
package com.ss.android.socialbase.appdownloader;

public class ResourceIds {
    /**
     * View id from the app package; 0 means the name was not found or the lookup failed.
     */
    public static int getDownloadSuccessId() {
        return ResourceLookup.findViewId("appdownloader_download_success");
    }

    public static int getNotificationLayoutId() {
        return ResourceLookup.findLayoutId("appdownloader_notification_layout");
    }

    public static int getNotificationTitleColorId() {
        return ResourceLookup.findColorId("appdownloader_notification_title_color");
    }

    /**
     * Looked up as an attr in the android package, so the id is the framework's textColor
     * attribute, not one defined by the app.
     */
    public static int getTextColorId() {
        return ResourceLookup.findAttrId("textColor", "android");
    }

    public static int getTextSizeId() {
        return ResourceLookup.findAttrId("textSize", "android");
    }

    public static int getRootId() {
        return ResourceLookup.findViewId("appdownloader_root");
    }

    public static int getStyleNotificationTitleId() {
        return ResourceLookup.findStyleId("appdownloader_style_notification_title");
    }

    public static int getDownloadProgressId() {
        return ResourceLookup.findViewId("appdownloader_download_progress");
    }

    /**
     * Resolved independently of getDownloadProgressId; either may be 0 if its view name is absent.
     */
    public static int getDownloadProgressNewId() {
        return ResourceLookup.findViewId("appdownloader_download_progress_new");
    }

    public static int getDownloadTextId() {
        return ResourceLookup.findViewId("appdownloader_download_text");
    }

    public static int getActionId() {
        return ResourceLookup.findViewId("appdownloader_action");
    }

    public static int getIconId() {
        return ResourceLookup.findViewId("appdownloader_icon");
    }

    public static int getDownloadSizeId() {
        return ResourceLookup.findViewId("appdownloader_download_size");
    }

    public static int getDescId() {
        return ResourceLookup.findViewId("appdownloader_desc");
    }

    public static int getDownloadSuccessSizeId() {
        return ResourceLookup.findViewId("appdownloader_download_success_size");
    }

    public static int getDownloadStatusId() {
        return ResourceLookup.findViewId("appdownloader_download_status");
    }

    /**
     * Color resource from the app package; 0 if the app does not define it.
     */
    public static int getNotificationMaterialBackgroundColorId() {
        return ResourceLookup.findColorId("appdownloader_notification_material_background_color");
    }

    public static int getDownloadSuccessStatusId() {
        return ResourceLookup.findViewId("appdownloader_download_success_status");
    }

    public static int getActionNewBgId() {
        return ResourceLookup.findDrawableId("appdownloader_action_new_bg");
    }

    /**
     * Uses the two-argument findDrawableId with the android package, so the framework's status-bar
     * icon id is returned.
     */
    public static int getStatSysWarningId() {
        return ResourceLookup.findDrawableId("stat_sys_warning", "android");
    }

    public static int getStatSysDownloadId() {
        return ResourceLookup.findDrawableId("stat_sys_download", "android");
    }

    public static int getStatSysDownloadDoneId() {
        return ResourceLookup.findDrawableId("stat_sys_download_done", "android");
    }
}
