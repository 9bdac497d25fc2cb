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
 * coins, money, tasks and withdrawals in memory, so a later call sees what an earlier one changed. A task's reward
 * is paid after its reward video (v1/task/video_reward, in {@link WalletServer}).
 */
public final class AppApiServer {

    /** Coins per yuan, the rate the app's own coins-to-cash dialog shows. */
    static final int COINS_PER_YUAN = 100000;

    static int score = 0;
    /** The user's money, in fen. */
    static int cashFen = 0;
    static final Map<String, Integer> taskProgress = new LinkedHashMap<>();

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

    /** type, title, coins, times a day; a video task can be claimed until done, the others count game progress and are claimed once done. */
    static final String[][] DAILY_TASKS = {
            {"daily_video", "看视频领金币", "5000", "5"},
            {"daily_answer", "答对 10 首歌", "500", "10"},
    };
    static final Map<String, Integer> signedDays = new LinkedHashMap<>();
    /** The day of each kind's last sign-in: a day is signed once. */
    static final Map<String, java.time.LocalDate> signedOn = new LinkedHashMap<>();
    /** The game tasks whose coins were claimed. */
    static final Map<String, Integer> claimedTasks = new LinkedHashMap<>();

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
            task.put("finish_num", Math.min(finished, need));
            task.put("need_num", need);
            task.put("status", canClaim(t[0]) ? 1 : finished >= need ? 2 : 0);
            daily.add(task);
        }
        List<Object> days = new ArrayList<>();
        int signed = signedDays.getOrDefault("times_sign", 0);
        for (int day = 1; day <= 7; day++) {
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("title", "第" + day + "天");
            sign.put("score", day * 1000);
            sign.put("status", day <= signed ? 2 : day == signed + 1 && canClaim("times_sign") ? 1 : -1);
            days.add(sign);
        }
        Map<String, Object> signIn = new LinkedHashMap<>();
        signIn.put("sign_title", "已连续签到" + signed + "天");
        signIn.put("sign_btn", "");
        signIn.put("type", "times_sign");
        // no action once today or the seven days are signed
        signIn.put("action", canClaim("times_sign") ? "times_sign" : "");
        signIn.put("sign_list", days);
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("daily_task_list", daily);
        items.put("sign_in_list", signIn);
        items.put("cg_task_list", WalletServer.cgTasks());
        items.put("next_cg_task_num", WalletServer.nextCgTaskNum());
        return items;
    }

    private static synchronized Map<String, Object> userCenter() {
        Map<String, Object> video = new LinkedHashMap<>();
        video.put("desc", "每日看视频");
        video.put("slogan", "看满 5 次可提现");
        video.put("tag", taskProgress.getOrDefault("daily_video", 0) + "/5");
        video.put("need_num", 5);
        video.put("finish_num", taskProgress.getOrDefault("daily_video", 0));
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("money", money());
        items.put("score", score);
        items.put("cash_notice", "满 0.05 元可提现");
        items.put("daily_video", video);
        items.put("clock_cash", cashOptions("0.05", "0.1"));
        items.put("common_cash", cashOptions("0.3", "1", "5"));
        items.put("lottery_info", List.of(WalletServer.wheelTask()));
        return items;
    }

    private static List<Object> cashOptions(String... amounts) {
        List<Object> cash = new ArrayList<>();
        for (String money : amounts) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("title", money + "元");
            option.put("money", money);
            option.put("action", "cash_" + money);
            option.put("is_cash", 0);
            cash.add(option);
        }
        return cash;
    }

    /** A claim (task, sign-in, level task): answers the reward video that pays it. */
    private static void videoAdReward(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String type = params.getOrDefault("type", "");
        // a red packet's claim (the game's red packets) is the game stand-in's
        Map<String, Object> redPacket = GameServer.redPacket(type, params.getOrDefault("action", ""));
        if (redPacket != null) {
            ok(ex, redPacket);
            return;
        }
        if (!WalletServer.canClaim(type)) {
            fail(ex, "暂无可领取的奖励");
            return;
        }
        ok(ex, WalletServer.rewardVideo(type));
    }

    /** The user's coins (the sign-in answer and the game stand-in share them). */
    static synchronized int score() {
        return score;
    }

    static synchronized void addScore(int coins) {
        score += coins;
    }

    private static boolean isSignIn(String type) {
        return "times_sign".equals(type) || "day_sign".equals(type);
    }

    static synchronized boolean canClaim(String type) {
        if (isSignIn(type)) {
            return signedDays.getOrDefault(type, 0) < 7 && !java.time.LocalDate.now().equals(signedOn.get(type));
        }
        for (String[] t : DAILY_TASKS) {
            if (t[0].equals(type)) {
                int done = taskProgress.getOrDefault(type, 0), need = Integer.parseInt(t[3]);
                return t[0].endsWith("_video") ? done < need : done >= need && !claimedTasks.containsKey(type);
            }
        }
        return false;
    }

    /** Pays a claimed task or sign-in day: it advances and its coins are returned. */
    static synchronized int payTask(String type) {
        if (isSignIn(type)) {
            signedOn.put(type, java.time.LocalDate.now());
            return 1000 * signedDays.merge(type, 1, Integer::sum);
        }
        // a video task's progress is its claims; a game task's is the game's
        (type.endsWith("_video") ? taskProgress : claimedTasks).merge(type, 1, Integer::sum);
        for (String[] t : DAILY_TASKS) {
            if (t[0].equals(type)) {
                return Integer.parseInt(t[2]);
            }
        }
        return 0;
    }

    static String money() {
        return String.format(java.util.Locale.ROOT, "%.2f", cashFen / 100.0);
    }

    static void ok(HttpExchange ex, Object items) throws IOException {
        ok(ex, items, "ok");
    }

    static void ok(HttpExchange ex, Object items, String message) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", 0);
        body.put("success", true);
        body.put("message", message);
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

    /** A WeChat withdrawal: paid out (status 1) when the money covers it, and kept in the record. */
    static void withdrawWechat(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String money = params.getOrDefault("money", "0");
        int fen = WalletServer.fen(money);
        Map<String, Object> items = new LinkedHashMap<>();
        synchronized (AppApiServer.class) {
            if (fen <= 0 || fen > cashFen) {
                fail(ex, "余额不足");
                return;
            }
            cashFen -= fen;
            recordWithdrawal("微信提现", money);
            items.put("status", 1);
            items.put("desc", money + "元已到账");
        }
        ok(ex, items);
    }

    static synchronized void recordWithdrawal(String title, String money) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("title", title);
        record.put("money", money);
        record.put("des", "");
        record.put("statusX", 1);
        record.put("add_time", System.currentTimeMillis());
        withdrawals.add(0, record);
    }

    private static synchronized Map<String, Object> cashRecord() {
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("list", new ArrayList<>(withdrawals));
        return items;
    }
}
