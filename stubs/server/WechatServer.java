package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for WeChat's sign-in server (the sns/oauth2/access_token and sns/userinfo that ApiV1Service calls on
 * api.weixin.qq.com; the app reaches it through MMKV "guess_song_new_config" key "49"), and for the app API's
 * v1/user/wechat_bind that signs the WeChat user in. A code that the WeChat app stand-in got from issueCode is
 * exchanged once for a token; the token's user (openid, nickname) is derived from the token; a wrong code or token
 * gets WeChat's error JSON. wechat_bind keeps one app user per openid.
 */
public final class WechatServer {

    private static final Set<String> codes = new HashSet<>();
    private static final Set<String> tokens = new HashSet<>();
    private static final Map<String, String> uidByOpenid = new HashMap<>();
    /** Each bound user's profile (uid → the fields bindWechat answered). */
    private static final Map<String, Map<String, Object>> profiles = new HashMap<>();

    public static void register(HttpServer http) {
        http.createContext("/sns/oauth2/access_token", WechatServer::accessToken);
        http.createContext("/sns/userinfo", WechatServer::userInfo);
        http.createContext("/v1/user/wechat_bind", WechatServer::bind);
    }

    /** A new sign-in code, as WeChat gives the app when its user agrees to sign in. */
    public static synchronized String issueCode() {
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.add(code);
        return code;
    }

    private static void accessToken(HttpExchange ex) throws IOException {
        String code = StandInServer.params(ex).getOrDefault("code", "");
        Map<String, Object> body = new LinkedHashMap<>();
        synchronized (WechatServer.class) {
            if (!codes.remove(code)) {
                error(ex, 40029, "invalid code");
                return;
            }
            String token = hex("token:" + code).substring(0, 32);
            tokens.add(token);
            body.put("access_token", token);
            body.put("expires_in", 7200);
            body.put("openid", openid(token));
            body.put("scope", "snsapi_userinfo");
        }
        StandInServer.send(ex, 200, body);
    }

    private static void userInfo(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String token = params.getOrDefault("access_token", "");
        synchronized (WechatServer.class) {
            if (!tokens.contains(token) || !openid(token).equals(params.get("openid"))) {
                error(ex, 40001, "invalid credential, access_token is invalid or not latest");
                return;
            }
        }
        String openid = openid(token);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("openid", openid);
        body.put("nickname", "微信用户" + openid.substring(openid.length() - 4));
        body.put("sex", 1);
        body.put("province", "Guangdong");
        body.put("city", "Shenzhen");
        body.put("country", "CN");
        body.put("headimgurl", "");
        body.put("unionid", "u" + openid.substring(1));
        StandInServer.send(ex, 200, body);
    }

    /** The app's sign-in with the WeChat user: the same openid is the same app user, a new one registers. */
    private static void bind(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String openid = params.getOrDefault("openid", "");
        Map<String, Object> body = new LinkedHashMap<>();
        synchronized (WechatServer.class) {
            if (openid.isEmpty()) {
                body.put("success", false);
                body.put("message", "微信授权信息无效");
                body.put("error_code", "2");
                StandInServer.send(ex, 200, body);
                return;
            }
            boolean registered = !uidByOpenid.containsKey(openid);
            String uid = uidByOpenid.computeIfAbsent(openid, o -> String.valueOf(100001 + uidByOpenid.size()));
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", uid);
            user.put("nickname", params.get("nickname"));
            user.put("avatar", params.get("avatar"));
            user.put("gender", params.get("sex"));
            user.put("invite_code", "I" + uid);
            user.put("token_sign", hex("session:" + uid + ":" + openid).substring(0, 32));
            user.put("wx_status", "1");
            user.put("flag", "0");
            user.put("is_register", registered ? "1" : "0");
            profiles.put(uid, new LinkedHashMap<>(user));
            user.put("score", String.valueOf(AppApiServer.score()));
            user.put("money", AppApiServer.money());
            body.put("code", 0);
            body.put("success", true);
            body.put("message", "登录成功");
            body.put("error_code", "0");
            body.put("items", user);
        }
        StandInServer.send(ex, 200, body);
    }

    /** The profile a user was bound with (a copy; empty for an unknown uid), as user info answers it. */
    static synchronized Map<String, Object> profile(String uid) {
        return new LinkedHashMap<>(profiles.getOrDefault(uid, Map.of()));
    }

    private static String openid(String token) {
        return "o" + hex("openid:" + token).substring(0, 27);
    }

    private static void error(HttpExchange ex, int errcode, String errmsg) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errcode", errcode);
        body.put("errmsg", errmsg);
        StandInServer.send(ex, 200, body);
    }

    private static String hex(String text) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
