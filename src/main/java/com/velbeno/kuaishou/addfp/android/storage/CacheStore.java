package com.velbeno.kuaishou.addfp.android.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.velbeno.kuaishou.addfp.android.util.CommonUtils;
import com.velbeno.kuaishou.addfp.android.util.IdLog;
import com.velbeno.kuaishou.addfp.android.util.PermissionUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class CacheStore {
    public static volatile CacheStore instance;

    public PrefsStore prefs = null;

    public ConcurrentHashMap cache = new ConcurrentHashMap(10);

    public Context context;

    public CacheStore(Context context) {
        try {
            this.context = context;
            prefs = new PrefsStore(context);
            CacheKey.instance.set(DeviceInfo.getAppPackage(context));
        } catch (Throwable e) {
            IdLog.error(e);
        }
    }

    public static CacheStore getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheStore.class) {
                if (instance == null) {
                    instance = new CacheStore(context);
                }
            }
        }
        return instance;
    }

    private String serialize(HashMap map) {
        ObjectOutputStream stream = null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            stream = new ObjectOutputStream(bytes);
            stream.writeObject(map);
            byte[] encrypted = CommonUtils.encrypt(bytes.toByteArray(), "".getBytes());
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Throwable e) {
            IdLog.error(e);
            return "";
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static void writeToFile(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        FileWriter writer = null;
        try {
            File file = new File(CommonUtils.getStorageDir(context, false),
                    new String(Base64.decode("", Base64.DEFAULT)));
            new File(file.getParent()).mkdirs();
            writer = new FileWriter(file, false);
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (Throwable e) {
            IdLog.error(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public final synchronized Pair loadCache() {
        try {
            if (cache != null) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty((String) cache.get("cache_e"))) {
                    return Pair.create(Pair.create(Boolean.TRUE, builder.toString()), cache);
                }
            }
            cache.clear();
            String stored = prefs.getData();
            if (!TextUtils.isEmpty(stored)) {
                byte[] decoded;
                try {
                    decoded = Base64.decode(stored, Base64.DEFAULT);
                } catch (Throwable e) {
                    decoded = null;
                }
                if (decoded == null) {
                    try {
                        decoded = Base64.decode(stored, Base64.URL_SAFE);
                    } catch (Throwable e) {
                    }
                }
                try {
                    byte[] decrypted = CommonUtils.decrypt(decoded, "".getBytes());
                    JSONObject object = new JSONObject(new String(decrypted));
                    cache.put("cache_e", object.optString("cache_e", ""));
                    cache.put("cache_m", object.optString("cache_m", ""));
                    cache.put("c_time", Long.toString(object.optLong("c_time", 0L)));
                } catch (Throwable e) {
                    IdLog.error(e);
                }
            }
            if (cache != null && cache.size() > 0) {
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty((String) cache.get("cache_e"))) {
                    return Pair.create(Pair.create(Boolean.TRUE, builder.toString()), cache);
                }
            }
        } catch (Throwable e) {
            IdLog.error(e);
        }
        return Pair.create(Pair.create(Boolean.TRUE, "8"), null);
    }

    public final LinkedHashMap deserialize(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        ObjectInputStream stream = null;
        try {
            byte[] decrypted = CommonUtils.decrypt(Base64.decode(data.getBytes(), Base64.DEFAULT),
                    "".getBytes());
            ByteArrayInputStream input = new ByteArrayInputStream(decrypted);
            // only the map and string types written by serialize() may be read back
            stream = new ObjectInputStream(input) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    String name = desc.getName();
                    if (!name.equals(LinkedHashMap.class.getName()) && !name.equals(HashMap.class.getName())
                            && !name.equals(String.class.getName())) {
                        throw new InvalidClassException(name, "unexpected class");
                    }
                    return super.resolveClass(desc);
                }
            };
            return (LinkedHashMap) stream.readObject();
        } catch (Throwable e) {
            IdLog.error(e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }
        return new LinkedHashMap();
    }

    public final synchronized void saveCache(String cacheE, String cacheM) {
        LinkedHashMap map = null;
        try {
            long now = System.currentTimeMillis();
            cache.put("c_time", Long.toString(now));
            cache.put("cache_e", cacheE);
            cache.put("cache_m", cacheM);
            JSONObject object = new JSONObject();
            object.put("c_time", now);
            object.put("cache_e", cacheE);
            object.put("cache_m", cacheM);
            byte[] encrypted = CommonUtils.encrypt(object.toString().getBytes(), "".getBytes());
            byte[] encoded = null;
            try {
                encoded = Base64.encode(encrypted, Base64.DEFAULT);
            } catch (Throwable e) {
            }
            if (encoded == null) {
                try {
                    encoded = Base64.encode(encrypted, Base64.URL_SAFE);
                } catch (Throwable e) {
                }
            }
            if (encoded != null) {
                prefs.storeData(new String(encoded));
            }
        } catch (Throwable e) {
        }
        try {
            String stored = DeviceInfo.getSystemSetting(context, "");
            if (TextUtils.isEmpty(stored)) {
                CommonUtils.init();
                if (PermissionUtils.checkPermissions(context,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    stored = readFromFile("");
                }
            }
            if (!TextUtils.isEmpty(stored)) {
                map = deserialize(stored);
                if (map != null) {
                    String key = CacheKey.instance.get();
                    if (!TextUtils.isEmpty(key)) {
                        // re-insert so the current key becomes the newest entry
                        if (map.containsKey(key)) {
                            map.remove(key);
                        }
                        map.put(CacheKey.instance.get(), cacheE);
                    }
                }
            }
            if (map == null || map.size() == 0) {
                map = new LinkedHashMap();
                map.put(CacheKey.instance.get(), cacheE);
            }
            String serialized = serialize(map);
            if (!TextUtils.isEmpty(serialized)) {
                DeviceInfo.putSystemSetting(context, "", serialized);
                CommonUtils.init();
                if (PermissionUtils.checkPermissions(context,
                        new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"})) {
                    writeToFile(context, serialized);
                }
            }
        } catch (Throwable e) {
            IdLog.error(e);
        }
    }

    public final String readFromFile(String name) {
        try {
            File file = new File(CommonUtils.getStorageDir(context, false),
                    new String(Base64.decode(name, Base64.DEFAULT)));
            if (file.exists()) {
                FileReader fileReader = new FileReader(file);
                BufferedReader reader = new BufferedReader(fileReader);
                StringBuilder builder = new StringBuilder();
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
                reader.close();
                return builder.toString().trim();
            }
        } catch (Throwable e) {
            IdLog.error(e);
        }
        return "";
    }
}
