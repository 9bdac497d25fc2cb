/*
 * Builds the display text for one scene from its numeric sceneType. The constructor fills in the
 * title, description and button text and, for some types, an image and HTML-tagged content. The
 * getters hand those fields back unchanged.
 */
package com.daldania.victory.model;

import android.content.pm.ApplicationInfo;

import com.daldania.victory.R;

import java.util.ArrayList;
import java.util.List;

public class HkSceneInfo {

    public int sceneType;
    public int icon;
    public String description;
    public String buttonText;
    public String title;
    public int imageRes;
    public String content;

    /**
     * Each case sets only some fields and the rest keep Java defaults. Types 7 and 9 have a null
     * title, imageRes stays 0 outside types 1 and 5, and content is null outside 1 and 4. Unknown
     * types such as 0 or 10 keep only sceneType and the launcher icon.
     */
    public HkSceneInfo(int sceneType) {
        this.sceneType = sceneType;
        this.icon = R.drawable.ic_launcher;
        switch (sceneType) {
            case 1:
                title="病毒查杀";
                imageRes=R.drawable.monitor_icon_virus_amount_ic;
                // The content string embeds an HTML font tag, so showing it as plain text would
                // display the tag itself.
                content="检测到<font color='#FD0300'>3个</font>高危风险";
                description = "个人隐私失去保护，需立即解决";
                buttonText="一键查杀";
                break;
            case 2:
                title="垃圾清理";
                description = "过多垃圾造成手机卡顿，需立即清理！";
                buttonText="立即清理";
                break;
            case 3:
                title="超级加速";
                buttonText="立即加速";
                break;
            case 4:
                title="CPU降温";
                content="手机过热";
                description = "CPU高温将影响手机寿命";
                buttonText="立即降温";
                break;
            case 5:
                title="病毒查杀";
                imageRes=R.drawable.monitor_icon_virus_amount_ic;
                description = "手机可能存在风险，需立即扫描！";
                buttonText="立即扫描";
                break;
            case 6:
                title="病毒查杀";
                description = "个人隐私可能存在泄漏风险";
                buttonText="立即处理";
                break;
            case 7:
                description = "不包含聊天记录";
                buttonText="立即清理";
                break;
            case 8:
                title="无用安装包";
                description = "需立即清理，避免手机卡顿";
                buttonText="立即清理";
                break;
            case 9:
                description = "其他应用偷偷下载的图片";
                buttonText="立即清理";
                break;
            default:
                break;
        }
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the empty string for every sceneType.
     */
    public String getSubtitle(){
        return "";
    }

    public int getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public int getImageRes() {
        return imageRes;
    }

    /**
     * CPU降温场景
     */
    public boolean isCpuCooling(){
        // Type 4 is CPU cooling here, while HomeInfo uses 2 for CPU cooling, so the two numbering
        // schemes are not interchangeable.
        if(sceneType == 4){
            return true;
        }
        return false;
    }


    /**
     * Returns a fresh empty list on every call; nothing is stored or filled.
     */
    public List<ApplicationInfo> getApplications() {
        return new ArrayList<>();
    }

    public String getButtonText() {
        return buttonText;
    }


}
