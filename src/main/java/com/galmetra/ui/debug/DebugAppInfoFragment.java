/*
 * Debug screen that shows build and device details, one per TextView: package name, channel,
 * version name and code, API level, model, brand, IMEI, Android ID and a stored uuid. The title
 * comes from the "title" argument, read in onCreate and applied in onViewCreated, which runs later
 * in the fragment lifecycle. The static getDeviceInfo gathers a device identifier and a MAC
 * address through DeviceConfig.
 */
package com.galmetra.ui.debug;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.ui.TitleBarFragment;
import com.galmetra.utils.DeviceUtils;
import com.galmetra.utils.PackageUtils;

public class DebugAppInfoFragment extends TitleBarFragment{
    @BindView(R.id.tv_channel)
    public TextView channel;
    @BindView(R.id.tv_version)
    public TextView version;
    @BindView(R.id.tv_version_code)
    public TextView versionCode;
    @BindView(R.id.tv_os_api)
    public TextView osApi;
    @BindView(R.id.tv_device_model)
    public TextView deviceModel;
    @BindView(R.id.tv_device_brand)
    public TextView deviceBrand;
    @BindView(R.id.tv_imei)
    public TextView imei;
    @BindView(R.id.tv_android_id)
    public TextView androidId;
    @BindView(R.id.tv_uuid)
    public TextView uuid;
    @BindView(R.id.tv_application_id)
    public TextView tv_application_id;
    /**
     * Read from the arguments in onCreate; null when no arguments were given.
     */
    public String title;

    @Nullable
    @Override
    public View createContentView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debug_app_info,container,false);
        // Must run before onViewCreated, which writes into every bound TextView.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Without arguments, title stays null and is passed unchanged to setTitle.
        if(bundle != null){
            title = bundle.getString("title");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(title);
        // The package name is a fixed string here, not read from the running context.
        String app_id = "包名：com.daldania.bingo";
        tv_application_id.setText(app_id);
        // Each row formats a string resource with one value through App.getFormattedString.
        channel.setText(App.getFormattedString(R.string.channel_value,App.getChannel()));
        version.setText(App.getFormattedString(R.string.app_version_value, PackageUtils.getAppVersionName()));
        versionCode.setText(App.getFormattedString(R.string.app_code_value, PackageUtils.getVersionCode()));

        osApi.setText(App.getFormattedString(R.string.os_api_value, Build.VERSION.SDK_INT));
        deviceModel.setText(App.getFormattedString(R.string.device_model_value, Build.MODEL));
        deviceBrand.setText(App.getFormattedString(R.string.device_brand_value, Build.BRAND));

        // IMEI and Android ID come from DeviceUtils, while the uuid row reads a stored preference
        // through PreferencesUtils.
        imei.setText(App.getFormattedString(R.string.imei_value, DeviceUtils.getImei()));
        androidId.setText(App.getFormattedString(R.string.android_id_value, DeviceUtils.getAndroidId()));
        uuid.setText(App.getFormattedString(R.string.uuid_value, PreferencesUtils.getString(59)));
        getDeviceInfo(getContext());
    }


    /**
     * Returns a two-slot array: slot 0 holds the general device id and slot 1 the MAC address. A
     * null context leaves both slots null. If getMac throws, slot 0 keeps its value and slot 1
     * stays null; if the first call throws, both stay null.
     */
    public static String[] getDeviceInfo(Context context) {
        String[] params = new String[2];
        if (context != null) {
            try {
                String deviceIdForGeneral = DeviceConfig.getDeviceIdForGeneral(context);
                params[0] = deviceIdForGeneral;
                String macAddress = DeviceConfig.getMac(context);
                params[1] = macAddress;
            } catch (Exception e) {

            }
        }
        return params;
    }
}
