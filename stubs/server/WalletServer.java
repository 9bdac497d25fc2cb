package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the money side of the app's API server (ApiV1Service): user info, the reward video's pay-out
 * (v1/task/video_reward), daily sign-in, the level (闯关) tasks, coins to cash and the lucky wheel. It works on the user kept by {@link AppApiServer} (coins, money, tasks), so each
 * call's effect shows in the next.
 */
public final class WalletServer {

    /** The reward video every claim plays: a CSJ reward video at ad position 10 (NetAdInfo JSON, Base64). */
    private static final String REWARD_VIDEO_INFO = Base64.getEncoder().encodeToString(
            ("{\"position\":10,\"ad_id\":10,\"aggregation\":[{\"type\":1,\"prob_click\":0,"
                    + "\"data\":[{\"pid\":1,\"sid\":\"s10\",\"render_type\":2}]}]}").getBytes(StandardCharsets.UTF_8));

    /** Levels the user has passed in the game: its right answers (GameServer). */
    static int levelsPassed;
    /** type, title, coins, levels needed. */
    private static final String[][] CG_TASKS = {
            {"cg_task_win", "闯过 3 关", "3000", "3"},
            {"cg_task_guafen", "闯过 5 关瓜分金币", "8000", "5"},
            {"lottery", "闯过 20 关可提现", "0", "20"},
    };
    private static final Set<String> claimedCg = new HashSet<>();

    /** The wheel's 3 x 3 cards: label, type ("lottery_draw" is cash), coins or yuan; the middle one is its button. */
    private static final String[][] WHEEL = {
            {"500金币", "lottery", "500"}, {"0.3元", "lottery_draw", "0.3"}, {"1000金币", "lottery", "1000"},
            {"2000金币", "lottery", "2000"}, {"抽奖", "go", "0"}, {"800金币", "lottery", "800"},
            {"3000金币", "lottery", "3000"}, {"1元", "lottery_draw", "1"}, {"5000金币", "lottery", "5000"},
    };
    /** The card the wheel's light stops on after each step round the edge (rotary_index is the step + 1). */
    private static final int[] STEP_CARD = {0, 1, 2, 5, 8, 7, 6, 3};
    private static final int WHEEL_TURNS_A_DAY = 3;
    private static int wheelTurns = 0;
    private static final Random RANDOM = new Random();
    /** Cash won on the wheel and not yet drawn, in yuan. */
    private static final List<String> wonCash = new ArrayList<>();

    public static void register(HttpServer http) {
        http.createContext("/v1/user/user_info", ex -> ok(ex, userInfo(StandInServer.params(ex))));
        http.createContext("/v1/task/video_reward", WalletServer::videoReward);
        http.createContext("/v1/task/day_sign_list", ex -> ok(ex, signList()));
        http.createContext("/v1/task/cg_task_reward", WalletServer::cgTaskReward);
        http.createContext("/v1/cash/exchange_score", WalletServer::exchangeScore);
        http.createContext("/v1/task/lottery_list", ex -> ok(ex, lotteryList()));
        http.createContext("/v1/task/go_lottery", WalletServer::goLottery);
        http.createContext("/v1/task/lottery_draw", WalletServer::drawLottery);
    }

    private static synchronized Map<String, Object> userInfo(Map<String, String> params) {
        Map<String, Object> user = WechatServer.profile(params.get("uid"));
        user.put("uid", params.get("uid"));
        user.put("money", AppApiServer.money());
        user.put("score", String.valueOf(AppApiServer.score));
        return user;
    }

    /** What a claim answers: the reward video to play and the claim it pays once played. */
    static Map<String, Object> rewardVideo(String claim) {
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("channel", "csj");
        ad.put("appId", "standin");
        ad.put("positionId", "10");
        ad.put("info", REWARD_VIDEO_INFO);
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("reward_video_ad", ad);
        items.put("video_reward_info", claim);
        return items;
    }

    /** Whether a claim may start its video now. */
    static synchronized boolean canClaim(String type) {
        if (type.startsWith("cg:")) {
            return cgClaimable(type.substring(3));
        }
        if (HomeServer.ACT.equals(type)) {
            return HomeServer.actClaimable();
        }
        return AppApiServer.canClaim(type);
    }

    /** The reward video was watched: the claim it names is paid and shown in a result pop-up (type "0"). */
    private static void videoReward(HttpExchange ex) throws IOException {
        String info = StandInServer.params(ex).getOrDefault("video_reward_info", "");
        String claim = new String(Base64.getUrlDecoder().decode(info), StandardCharsets.UTF_8);
        if (GameServer.isGameClaim(claim)) {
            GameServer.videoReward(ex, claim);
            return;
        }
        int coins;
        synchronized (WalletServer.class) {
            if (!canClaim(claim)) {
                fail(ex, "奖励已领取");
                return;
            }
            if (claim.startsWith("cg:")) {
                coins = 2 * payCg(claim.substring(3));
            } else if (HomeServer.ACT.equals(claim)) {
                coins = HomeServer.payAct();
            } else {
                coins = AppApiServer.payTask(claim);
            }
            AppApiServer.score += coins;
        }
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("popup_type", "0");
        items.put("score", String.valueOf(coins));
        items.put("desc", "金币已到账");
        ok(ex, items);
    }

    /** The seven days of the daily sign-in; status "1" while a day is left to sign and today is not signed. */
    private static synchronized Map<String, Object> signList() {
        int signed = AppApiServer.signedDays.getOrDefault("day_sign", 0);
        List<Object> days = new ArrayList<>();
        for (int day = 1; day <= 7; day++) {
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("title", "第" + day + "天");
            sign.put("score", String.valueOf(day * 1000));
            sign.put("status", day <= signed ? "2" : day == signed + 1 && AppApiServer.canClaim("day_sign") ? "1" : "0");
            days.add(sign);
        }
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("list", days);
        items.put("status", AppApiServer.canClaim("day_sign") ? "1" : "2");
        return items;
    }

    static synchronized List<Object> cgTasks() {
        List<Object> list = new ArrayList<>();
        for (String[] t : CG_TASKS) {
            int need = Integer.parseInt(t[3]);
            Map<String, Object> task = new LinkedHashMap<>();
            task.put("type", t[0]);
            task.put("title", t[1]);
            task.put("score", t[2]);
            task.put("desc", "+" + t[2] + "金币");
            task.put("icon", "");
            task.put("finish_num", Math.min(levelsPassed, need));
            task.put("need_num", need);
            task.put("is_lottery", "lottery".equals(t[0]) ? 1 : 0);
            task.put("status", claimedCg.contains(t[0]) ? 2 : cgClaimable(t[0]) ? 1 : 0);
            list.add(task);
        }
        return list;
    }

    static synchronized int nextCgTaskNum() {
        for (String[] t : CG_TASKS) {
            if (Integer.parseInt(t[3]) > levelsPassed) {
                return Integer.parseInt(t[3]) - levelsPassed;
            }
        }
        return 0;
    }

    private static String[] cgTask(String type) {
        for (String[] t : CG_TASKS) {
            if (t[0].equals(type)) {
                return t;
            }
        }
        return null;
    }

    private static boolean cgClaimable(String type) {
        String[] t = cgTask(type);
        return t != null && !claimedCg.contains(type) && levelsPassed >= Integer.parseInt(t[3]);
    }

    private static int payCg(String type) {
        claimedCg.add(type);
        return Integer.parseInt(cgTask(type)[2]);
    }

    /** A level task's reward: paid at once, or (reward_type "double") twice over after a reward video. */
    private static void cgTaskReward(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String type = params.getOrDefault("type", "");
        Map<String, Object> items;
        synchronized (WalletServer.class) {
            if (!cgClaimable(type)) {
                fail(ex, "任务未完成");
                return;
            }
            if ("double".equals(params.get("reward_type"))) {
                items = rewardVideo("cg:" + type);
            } else {
                int coins = payCg(type);
                AppApiServer.score += coins;
                items = new LinkedHashMap<>();
                items.put("score", String.valueOf(coins));
            }
        }
        ok(ex, items);
    }

    /** All whole thousands of coins become money at the app's rate (1000 coins = 1 fen). */
    private static void exchangeScore(HttpExchange ex) throws IOException {
        Map<String, Object> items = new LinkedHashMap<>();
        synchronized (WalletServer.class) {
            int coins = AppApiServer.score - AppApiServer.score % 1000;
            if (coins <= 0) {
                fail(ex, "金币不足");
                return;
            }
            AppApiServer.score -= coins;
            AppApiServer.cashFen += coins / (AppApiServer.COINS_PER_YUAN / 100);
            items.put("score", String.valueOf(coins));
        }
        ok(ex, items);
    }

    private static List<Object> lotteryList() {
        List<Object> list = new ArrayList<>();
        for (String[] field : WHEEL) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("msg2", field[0]);
            item.put("type", field[1]);
            list.add(item);
        }
        return list;
    }

    /** The wallet's wheel row (RewardAdapter "go_lottery"). */
    static synchronized Map<String, Object> wheelTask() {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("type", "go_lottery");
        item.put("desc", "幸运大转盘");
        item.put("need_num", WHEEL_TURNS_A_DAY);
        item.put("finish_num", wheelTurns);
        item.put("need_time", 600);
        return item;
    }

    /** One turn of the wheel: the server picks the field; coins are paid at once, cash waits for lottery_draw. */
    private static void goLottery(HttpExchange ex) throws IOException {
        Map<String, Object> items = new LinkedHashMap<>();
        synchronized (WalletServer.class) {
            if (wheelTurns >= WHEEL_TURNS_A_DAY) {
                fail(ex, "今日抽奖次数已用完");
                return;
            }
            wheelTurns++;
            int step = RANDOM.nextInt(STEP_CARD.length);
            String[] field = WHEEL[STEP_CARD[step]];
            items.put("rotary_index", step + 1);
            items.put("type", field[1]);
            items.put("score", field[2]);
            items.put("next_level", String.valueOf(WHEEL_TURNS_A_DAY - wheelTurns));
            if ("lottery_draw".equals(field[1])) {
                items.put("score_type", "2");
                wonCash.add(field[2]);
                Map<String, Object> draw = new LinkedHashMap<>();
                draw.put("type", "lottery_draw");
                draw.put("need_num", 0);
                draw.put("money", field[2]);
                items.put("lottery_info", draw);
            } else {
                items.put("score_type", "1");
                AppApiServer.score += Integer.parseInt(field[2]);
            }
        }
        ok(ex, items);
    }

    /** Cash won on the wheel, paid out to WeChat and kept in the withdraw record. */
    private static void drawLottery(HttpExchange ex) throws IOException {
        String money = StandInServer.params(ex).getOrDefault("money", "");
        synchronized (WalletServer.class) {
            if (!wonCash.remove(money)) {
                fail(ex, "没有可提现的奖励");
                return;
            }
            AppApiServer.recordWithdrawal("抽奖提现", money);
        }
        AppApiServer.ok(ex, new LinkedHashMap<>(), money + "元已提现到微信");
    }

    static int fen(String yuan) {
        return (int) Math.round(Double.parseDouble(yuan) * 100);
    }

    private static void ok(HttpExchange ex, Object items) throws IOException {
        AppApiServer.ok(ex, items, "ok");
    }

    private static void fail(HttpExchange ex, String message) throws IOException {
        AppApiServer.fail(ex, message);
    }
}
