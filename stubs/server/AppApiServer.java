package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own API server (ApiV1Service, the base URL under MMKV "guess_song_new_config" key "48"):
 * answers the endpoints of the start path with JSON of the shape the com.galmetra beans read, and keeps one user's
 * coins and tasks in memory, so a later call sees what an earlier one changed.
 */
public final class AppApiServer {

    /** Coins per yuan when coins are shown as money. */
    private static final int COINS_PER_YUAN = 10000;

    private static int score = 0;
    private static final Map<String, Integer> taskProgress = new LinkedHashMap<>();

    public static void register(HttpServer http) {
        http.createContext("/v1/app_start/ad_config", ex -> ok(ex, adStrategy()));
        http.createContext("/v1/task/task_list", ex -> ok(ex, taskList()));
        http.createContext("/v1/user/user_center", ex -> ok(ex, userCenter()));
        http.createContext("/v1/task/video_ad_v109", AppApiServer::videoAdReward);
        http.createContext("/v1/cash/wechat", AppApiServer::withdrawWechat);
        http.createContext("/v1/cash/cash_record", ex -> ok(ex, cashRecord()));
    }

    private static synchronized Map<String, Object> adStrategy() {
        Map<String, Object> splash = new LinkedHashMap<>();
        splash.put("adPosition", position("splash", "6"));
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("adPosition", position("reward_video", "10"));
        Map<String, Object> strategy = new LinkedHashMap<>();
        strategy.put("splash", splash);
        strategy.put("reward_video", reward);
        return strategy;
    }

    private static Map<String, Object> position(String channel, String positionId) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("channel", channel);
        p.put("appId", "standin");
        p.put("positionId", positionId);
        p.put("adCount", 1);
        return p;
    }

    private static final String[][] DAILY_TASKS = {
            {"daily_video", "看视频领金币", "300", "5"},
            {"daily_answer", "答对 10 首歌", "500", "10"},
    };

    private static synchronized Map<String, Object> taskList() {
        List<Object> daily = new ArrayList<>();
        for (String[] t : DAILY_TASKS) {
            int finished = taskProgress.getOrDefault(t[0], 0);
            int need = Integer.parseInt(t[3]);
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("type", t[0]);
            task.put("action", t[0]);
            task.put("title", t[1]);
            task.put("tips", "");
            task.put("score", Integer.parseInt(t[2]));
            task.put("finish_num", finished);
            task.put("need_num", need);
            task.put("status", finished >= need ? 2 : 0);
            daily.add(task);
        }
        List<Object> days = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("title", "第" + day + "天");
            sign.put("score", day * 100);
            sign.put("status", 0);
            days.add(sign);
        }
        Map<String, Object> signIn = new LinkedHashMap<>();
        signIn.put("sign_title", "每日签到");
        signIn.put("sign_btn", "签到");
        signIn.put("type", "day_sign");
        signIn.put("action", "day_sign");
        signIn.put("sign_list", days);
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("daily_task_list", daily);
        items.put("sign_in_list", signIn);
        items.put("cg_task_list", new ArrayList<>());
        items.put("next_cg_task_num", 0);
        return items;
    }

    private static synchronized Map<String, Object> userCenter() {
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("desc", "每日看视频");
        video.put("slogan", "看满 5 次可提现");
        video.put("tag", taskProgress.getOrDefault("daily_video", 0) + "/5");
        video.put("need_num", 5);
        video.put("finish_num", taskProgress.getOrDefault("daily_video", 0));
        List<Object> cash = new ArrayList<>();
        for (String money : new String[]{"0.3", "1", "5"}) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("title", money + "元");
            option.put("money", money);
            option.put("action", "cash_" + money);
            option.put("is_cash", 1);
            cash.add(option);
        }
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("money", money());
        items.put("score", score);
        items.put("cash_notice", "满 0.3 元可提现");
        items.put("daily_video", video);
        items.put("clock_cash", new ArrayList<>());
        items.put("common_cash", cash);
        items.put("lottery_info", new ArrayList<>());
        return items;
    }

    /** A task step done after a reward video: the task advances and its coins are added. */
    private static void videoAdReward(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String type = params.getOrDefault("type", "");
        Map<String, Object> items = new LinkedHashMap<>();
        synchronized (AppApiServer.class) {
            int reward = 0;
            for (String[] t : DAILY_TASKS) {
                if (t[0].equals(type)) {
                    reward = Integer.parseInt(t[2]);
                }
            }
            if (reward == 0) {
                fail(ex, "unknown task " + type);
                return;
            }
            taskProgress.merge(type, 1, Integer::sum);
            score += reward;
            items.put("score", String.valueOf(reward));
            items.put("title", "恭喜获得");
            items.put("desc", "+" + reward + " 金币");
        }
        ok(ex, items);
    }

    private static String money() {
        return String.format(java.util.Locale.ROOT, "%.2f", score / (double) COINS_PER_YUAN);
    }

    static void ok(HttpExchange ex, Object items) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("success", true);
        body.put("message", "ok");
        body.put("error_code", "0");
        body.put("score", String.valueOf(score));
        body.put("items", items);
        StandInServer.send(ex, 200, body);
    }

    static void fail(HttpExchange ex, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 2);
        body.put("success", false);
        body.put("message", message);
        body.put("error_code", "2");
        StandInServer.send(ex, 200, body);
    }

    private static final List<Object> withdrawals = new ArrayList<>();

    /** A WeChat withdrawal: paid out (status 1) when the coins cover the money, and kept in the record. */
    static void withdrawWechat(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String money = params.getOrDefault("money", "0");
        int coins = (int) Math.round(Double.parseDouble(money) * COINS_PER_YUAN);
        Map<String, Object> items = new LinkedHashMap<>();
        synchronized (AppApiServer.class) {
            if (coins <= 0 || coins > score) {
                fail(ex, "余额不足");
                return;
            }
            score -= coins;
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("title", "微信提现");
            record.put("money", money);
            record.put("des", "");
            record.put("statusX", 1);
            record.put("add_time", System.currentTimeMillis());
            withdrawals.add(0, record);
            items.put("status", 1);
            items.put("desc", money + "元已到账");
        }
        ok(ex, items);
    }

    private static synchronized Map<String, Object> cashRecord() {
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("list", new ArrayList<>(withdrawals));
        return items;
    }
}
