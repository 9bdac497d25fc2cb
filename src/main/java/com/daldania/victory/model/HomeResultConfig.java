/*
 * Adds display settings to a VitroConfig for one home result type and maps that type to a fixed
 * string key.
 */
package com.daldania.victory.model;

/**
 * 首页结果类型对应的配置
 */
public class HomeResultConfig extends VitroConfig {

    public int showCount = 0;
    public String actionUrl = "";
    public String extra = "";

    public boolean enabled;
    public int resultType;

    /**
     * The key argument goes into the inherited configKey field, but only resultType drives
     * getConfigKey.
     */
    public HomeResultConfig(int type, String key) {
        super(key);
        this.resultType = type;
    }

    /**
     * Picks the key by resultType, e.g. 4 gives vitro_home_key_cpu_cooling. Any type outside 1 to
     * 10 leaves the empty string. The stored configKey field is not consulted.
     */
    public String getConfigKey() {
        String key = "";
        switch (resultType) {

            case 1:
                key = "vitro_home_key_garbage";
                break;

            case 2:
                key = "vitro_home_key_virus_risk";
                break;

            case 3:
                key = "vitro_home_key_ram_speed_up";
                break;

            case 4:
                key = "vitro_home_key_cpu_cooling";
                break;

            case 5:
                key = "vitro_home_key_virus_shear_plate";
                break;
            case 6:
                key = "vitro_home_keynotify";
                break;
            case 7:
                key = "vitro_home_key_garbage_apk";
                break;
            case 8:
                key = "vitro_home_key_garbage_img";
                break;
            case 9:
                key = "vitro_home_keywifi";
                break;
            case 10:
                key = "vitro_home_key_wx_clean";
                break;
        }

        return key;
    }
}
