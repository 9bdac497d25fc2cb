package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the home part of the app's API server: the limited-time activity (sign up today, claim its money
 * through a reward video from the next day on) and the home pop-ups' settings (v1/home/home_conf: the daily video
 * count and how far the user's coins and money are from each withdraw amount). It works on the user kept by
 * {@link AppApiServer}, so a sign-up or a claim shows in the next call.
 */
public final class HomeServer {

    /** The activity's claim type (its video runs under the same task id). */
    static final String ACT = "act_time_limit";
    /** The activity's reward, in yuan. */
    private static final String ACT_MONEY = "0.5";
    private static final String[] WITHDRAW_AMOUNTS = {"0.3", "1", "5"};
    /** The day the user signed up; null when not signed up. */
    private static LocalDate signedOn;

    public static void register(HttpServer http) {
        http.createContext("/v1/task/act_time_limit", ex -> AppApiServer.ok(ex, timeLimitActivity(), "ok"));
        http.createContext("/v1/task/act_time_limit_sign", HomeServer::signTimeLimitAct);
        http.createContext("/v1/home/home_conf", ex -> AppApiServer.ok(ex, homeConfig(), "ok"));
    }

    /** "0" may sign up, "1" signed up today, "2" may claim. */
    private static synchronized String actStatus() {
        return signedOn == null ? "0" : signedOn.equals(LocalDate.now()) ? "1" : "2";
    }

    private static Map<String, Object> timeLimitActivity() {
        Map<String, Object> act = new LinkedHashMap<>();
        act.put("money", ACT_MONEY);
        act.put("msg", "今日报名，明日领取" + ACT_MONEY + "元");
        act.put("status", actStatus());
        act.put("type", ACT);
        act.put("action", ACT);
        return act;
    }

    private static void signTimeLimitAct(HttpExchange ex) throws IOException {
        synchronized (HomeServer.class) {
            if (signedOn != null) {
                AppApiServer.fail(ex, "已报名");
                return;
            }
            signedOn = LocalDate.now();
        }
        AppApiServer.ok(ex, new LinkedHashMap<>(), "报名成功");
    }

    static boolean actClaimable() {
        return "2".equals(actStatus());
    }

    /** Pays the activity's money as coins at the app's rate and opens the next round. */
    static synchronized int payAct() {
        signedOn = null;
        return (int) Math.round(Double.parseDouble(ACT_MONEY) * AppApiServer.COINS_PER_YUAN);
    }

    private static Map<String, Object> homeConfig() {
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("finish_num", AppApiServer.taskProgress.getOrDefault("daily_video", 0));
        extra.put("need_num", Integer.parseInt(AppApiServer.DAILY_TASKS[0][3]));
        int savedFen = WalletServer.fen(AppApiServer.money()) + AppApiServer.score() / (AppApiServer.COINS_PER_YUAN / 100);
        List<Object> list = new ArrayList<>();
        for (String amount : WITHDRAW_AMOUNTS) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("title", amount + "元");
            item.put("desc", "已攒" + String.format(java.util.Locale.ROOT, "%.2f", savedFen / 100.0) + "元");
            item.put("progress", Math.min(100f, Math.round(savedFen * 10000f / WalletServer.fen(amount)) / 100f));
            list.add(item);
        }
        Map<String, Object> popup = new LinkedHashMap<>();
        popup.put("extra", extra);
        popup.put("list", list);
        return Map.of("popup", popup);
    }
}
