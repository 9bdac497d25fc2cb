/*
 * Instantiates ad adapter classes by reflection through their no-argument constructor, even a
 * non-public one. loadAdapter starts from a class name and createAdapter from a Class object.
 * loadAdapterFromConfig wraps loadAdapter so that any failure is printed and comes back as a null
 * adapter instead of being thrown.
 */
package com.anythink.core.common.util;

import android.util.Log;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.common.setting.BaseAdHolder;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.config.AdPlacement.AdapterConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class AdapterLoader {
    public static AdapterLoader INSTANCE = new AdapterLoader();

    /**
     * Returns null when the name is null. Otherwise an unknown name raises ClassNotFoundException
     * from Class.forName, and a class that does not extend ATBaseAdAdapter raises
     * ClassCastException from asSubclass; both reach the caller unhandled.
     */
    public static ATBaseAdAdapter loadAdapter(String adapterClsName) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        ATBaseAdAdapter adapterInstance = null;
        if (adapterClsName != null) {
            Class<? extends ATBaseAdAdapter> adClazz = Class.forName(adapterClsName).asSubclass(ATBaseAdAdapter.class);
            if (adClazz == null) {
                Log.w(Constants.TAG, "can not find adapter");
            }
            Constructor constructor = adClazz.getDeclaredConstructor();
            // setAccessible lets a private or package-private constructor be invoked, so adapters
            // do not need a public constructor.
            constructor.setAccessible(true);
            adapterInstance = (ATBaseAdAdapter) constructor.newInstance();
        }
        return adapterInstance;
    }

    public static ATBaseAdAdapter createAdapter(Class<? extends BaseAdHolder> adClazz) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        ATBaseAdAdapter adapterInstance = null;
        if (adClazz == null) {
            Log.w(Constants.TAG, "can not find adapter");
        }
        Constructor constructor = adClazz.getDeclaredConstructor();
        constructor.setAccessible(true);
        adapterInstance = (ATBaseAdAdapter) constructor.newInstance();
        return adapterInstance;
    }

    /**
     * Catches Throwable, so a null adapterConfig, an unknown class name or a throwing constructor
     * all end in a null return; callers must treat null as "could not build".
     */
    public static ATBaseAdAdapter loadAdapterFromConfig(AdapterConfig adapterConfig) {
        ATBaseAdAdapter adapterInstance = null;
        try {
            adapterInstance = loadAdapter(adapterConfig.adapterClassName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return adapterInstance;
    }
}
