/*
 * Computes a request signature from a set of parameters. The parameters are sorted by key, joined
 * as key=value pairs with no separator, and given a fixed suffix. Spaces are then turned into plus
 * signs, and the result is hashed with SHA-1 and Base64 encoded. The JSON overload parses a
 * top-level object into a TreeMap and hands it to the map overload.
 */
package com.daldania.network.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class NetworkUtil {

    public static String getNetSign(String json) {

        Gson gson = new Gson();
        // Gson fills the TreeMap with its own types, so every JSON number arrives as a Double and
        // the keys are sorted in String order.
        TreeMap maps = gson.fromJson(json, TreeMap.class);
        return getNetSign(maps);
    }

    public static  String sha1AndBase64Encode(String code) {
        //获取sha1的加密对象
        MessageDigest instance=null;
        byte[] digest = null;
        try {
            instance = MessageDigest.getInstance("SHA-1");
            //转化为字节数组，准备加密
            instance.update(code.getBytes());
            //得到的是sha1加密后的二进制数组
            digest = instance.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // NO_WRAP keeps the Base64 output on one line with no trailing newline.
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }


    public static String getNetSign(TreeMap map) {

        StringBuilder stringBuilder = new StringBuilder();

        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();

            String key = (String) next.getKey();
            Object value = next.getValue();

            if (value instanceof Double) {
                double aDouble = (double) value;
                // Doubles are cut to int, so 2.0 is signed as 2 and 2.7 also as 2; values outside
                // the int range clamp to its limits. For example, {"b":2,"a":"x"} yields the
                // content a=xb=2.
                value = (int) aDouble;
            }

            String param = key + "=" + value;

            stringBuilder.append(param);
        }

        String content = stringBuilder.toString();

        String finalSignStr = content + "YOUR_SIGN_SECRET";

        // This runs after the suffix is appended, so spaces in the values and in the suffix all
        // become plus signs.
        finalSignStr = finalSignStr.replaceAll(" ", "+");

        return sha1AndBase64Encode(finalSignStr);

    }

}
