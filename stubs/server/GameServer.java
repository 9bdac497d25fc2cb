package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the guess-song game part of the app's API server (v1/game/*, the red packets, the reward videos'
 * rewards): keeps the questions with their right answers, the combo, the red packets and the play time in memory.
 * Coins are the user's coins of {@link AppApiServer}, so a right answer (once its reward is claimed) adds to what the
 * wallet shows and a wrong one doesn't. The songs are short silent WAV files.
 */
public final class GameServer {

    /** Made-up songs: the right title first, then three wrong ones. */
    private static final String[][] SONGS = {
            {"晴天的风", "雨后的街", "夜空的约定", "远方的信"},
            {"海边的小路", "山间的云", "城市的灯", "回家的车"},
            {"春天的口哨", "秋天的落叶", "冬天的炉火", "夏天的蝉"},
            {"月光下的歌", "清晨的鸟鸣", "午后的咖啡", "深夜的电台"},
    };
    /** Coins for a right answer, plus this much for each song of the combo before it. */
    private static final int ANSWER_REWARD = 100;
    private static final int COMBO_BONUS = 10;
    /** A reward video multiplies the answer's reward by this. */
    private static final int VIDEO_TIMES = 3;
    private static final int RED_PACKET_REWARD = 200;
    private static final int TIME_RED_PACKET_REWARD = 300;
    /** The time red packet opens again this long after it was claimed. */
    private static final long TIME_RED_PACKET_PERIOD_MS = 10 * 60 * 1000L;
    /** The first coins the user may withdraw (0.3 yuan). */
    private static final int FIRST_WITHDRAW_COINS = 3000;
    /** A reward video's ad position (the ad layer plays it through the CSJ stand-in). */
    private static final int VIDEO_POSITION = 10;

    private static int questionCount;
    /** The question on screen, until it is answered. */
    private static Map<String, Object> current;
    private static final Map<String, Map<String, Object>> questions = new HashMap<>();
    private static final Map<String, String> rightAnswers = new HashMap<>();
    private static String rightAnswer;
    private static final Set<String> answered = new HashSet<>();
    /** Questions whose revive was paid with a reward video. */
    private static final Set<String> revivable = new HashSet<>();
    private static String reviving;
    /** Rewards won by right answers and not claimed yet, by question. */
    private static final Map<String, Integer> pending = new HashMap<>();
    private static int rightCount;
    private static int combo;
    private static boolean redPacketClaimed;
    private static long timeRedPacketClaimedAt;
    private static boolean withdrawHintShown;
    private static final List<Map<String, Object>> breakReds = new ArrayList<>();
    /** When each break-red packet may be opened (its need_time counts down to it), by action. */
    private static final Map<String, Long> breakRedReadyAt = new HashMap<>();
    private static long playTimeSeconds;

    static {
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> pack = new LinkedHashMap<>();
            pack.put("type", "break_red");
            pack.put("action", "break_red_" + i);
            pack.put("score", String.valueOf(50 * i));
            pack.put("total_time", 1200);
            breakRedReadyAt.put("break_red_" + i, System.currentTimeMillis() + (i - 1) * 600_000L);
            breakReds.add(pack);
        }
    }

    public static void register(HttpServer http) {
        http.createContext("/v1/game/get_question", GameServer::getQuestion);
        http.createContext("/v1/game/submit_answer", GameServer::submitAnswer);
        http.createContext("/v1/game/get_reward", GameServer::getReward);
        http.createContext("/v1/game/song/", GameServer::song);
        http.createContext("/v1/game/danmu", ex -> ok(ex, danmu()));
        http.createContext("/v1/game/play_time", GameServer::playTime);
        http.createContext("/v1/game/time_red_packet", GameServer::timeRedPacket);
        http.createContext("/v1/task/break_red_list", ex -> ok(ex, Map.of("red_list", breakRedList())));
        http.createContext("/v1/task/qy_cash", GameServer::qyCash);
    }

    /** The question on screen until it is answered, a revived one when its video was watched, else a new one. */
    private static void getQuestion(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String host = ex.getRequestHeaders().getFirst("Host");
        synchronized (GameServer.class) {
            String id = params.getOrDefault("question_id", "");
            if ("1".equals(params.get("is_relive")) && revivable.remove(id)) {
                answered.remove(id);
                reviving = id;
                current = questions.get(id);
                rightAnswer = rightAnswers.get(id);
            } else if (current == null || answered.contains((String) current.get("question_id"))) {
                newQuestion(host);
            }
            current.put("right_count", rightCount);
            current.put("continuous_count", combo);
            current.put("red_info", Map.of("type", "red_packet", "status", redPacketClaimed ? 0 : 1,
                    "num", redPacketClaimed ? "0" : "1"));
            current.put("time_red_packet_time", timeRedPacketSecondsLeft());
            ok(ex, current);
        }
    }

    private static void newQuestion(String host) {
        int n = ++questionCount;
        String[] song = SONGS[(n - 1) % SONGS.length];
        String id = "q" + n;
        List<Object> answers = new ArrayList<>();
        int rightAt = n % song.length;
        for (int i = 0; i < song.length; i++) {
            String name = song[(i - rightAt + song.length) % song.length];
            answers.add(Map.of("answer_id", id + "_a" + i, "answer_name", name));
            if (i == rightAt) {
                rightAnswer = id + "_a" + i;
            }
        }
        current = new LinkedHashMap<>();
        current.put("question_id", id);
        current.put("title", "听歌猜歌名");
        current.put("music_url", "http://" + host + "/v1/game/song/" + id + ".wav");
        current.put("level", n);
        current.put("answer_list", answers);
        questions.put(id, current);
        rightAnswers.put(id, rightAnswer);
        redPacketClaimed = false;
    }

    private static void submitAnswer(HttpExchange ex) throws IOException {
        Map<String, String> params = StandInServer.params(ex);
        String id = params.getOrDefault("question_id", "");
        Map<String, Object> items = new LinkedHashMap<>();
        Map<String, Object> adInfo = new LinkedHashMap<>();
        synchronized (GameServer.class) {
            if (current == null || !id.equals(current.get("question_id"))) {
                fail(ex, "no such question");
                return;
            }
            if (!answered.add(id)) {
                adInfo.put("ad_type", "answer_resubmit");
            } else if (rightAnswer.equals(params.get("answer_id"))) {
                int reward = ANSWER_REWARD + COMBO_BONUS * combo;
                combo++;
                rightCount++;
                // a right answer passes a level and counts for the daily answer task
                WalletServer.levelsPassed++;
                AppApiServer.taskProgress.merge("daily_answer", 1, Integer::sum);
                pending.put(id, reward);
                boolean firstWithdraw = !withdrawHintShown && AppApiServer.score() + reward >= FIRST_WITHDRAW_COINS;
                withdrawHintShown |= firstWithdraw;
                items.put("is_right", 1);
                items.put("score", String.valueOf(reward));
                items.put("continue_correct_count", combo);
                items.put("continue_reward", combo);
                items.put("continue_reward_des", "连续猜对" + combo + "首");
                items.put("video_reward_info", "answer:" + id);
                adInfo.put("ad_type", firstWithdraw ? "first_withdraw" : "answer_right");
                adInfo.put("desc", "+" + reward + "金币");
                adInfo.put("desc_2", "看视频奖励翻" + VIDEO_TIMES + "倍");
                adInfo.put("btn_info", Map.of("desc", "看视频领" + VIDEO_TIMES + "倍", "descs", "领奖，开始下一首"));
            } else {
                boolean wasReviving = id.equals(reviving);
                adInfo.put("ad_type", wasReviving ? "relive_answer_error" : combo >= 3 ? "continue_stop_answer_error" : "answer_error");
                items.put("is_right", 0);
                items.put("can_relive", wasReviving ? 0 : 1);
                items.put("next_extract", "3");
                items.put("video_reward_info", "relive:" + id);
                combo = 0;
            }
            reviving = null;
            items.put("ad_info", adInfo);
            items.put("reward_video_ad", videoPosition());
        }
        ok(ex, items);
    }

    /** Claims a right answer's reward (once). */
    private static void getReward(HttpExchange ex) throws IOException {
        String id = StandInServer.params(ex).getOrDefault("question_id", "");
        Integer reward;
        synchronized (GameServer.class) {
            reward = pending.remove(id);
            if (reward != null) {
                AppApiServer.addScore(reward);
            }
        }
        if (reward == null) {
            fail(ex, "没有可领取的奖励");
            return;
        }
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("score", String.valueOf(reward));
        ok(ex, items);
    }

    /**
     * A red packet's claim before its video ({@code submitVideoAdReward} with the red packet's type): what the video
     * will pay; null for a type that is no red packet, or a break-red packet still counting down.
     */
    static synchronized Map<String, Object> redPacket(String type, String action) {
        int reward;
        if ("red_packet".equals(type) && !redPacketClaimed) {
            reward = RED_PACKET_REWARD;
        } else if ("break_red".equals(type) && breakRed(action) != null && needTime(action) == 0) {
            reward = Integer.parseInt((String) breakRed(action).get("score"));
        } else {
            return null;
        }
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("title", "恭喜获得红包");
        items.put("desc", "看视频领取" + reward + "金币");
        items.put("btn_info", Map.of("status", 1, "desc", "看视频领取"));
        items.put("reward_video_ad", videoPosition());
        items.put("video_reward_info", "red:" + type + ":" + action);
        return items;
    }

    private static Map<String, Object> breakRed(String action) {
        for (Map<String, Object> pack : breakReds) {
            if (pack.get("action").equals(action)) {
                return pack;
            }
        }
        return null;
    }

    /** Whether a watched reward video's claim is the game's (an answer, a revive, a red packet). */
    static boolean isGameClaim(String info) {
        return info.matches("(answer|relive|time|red):.*");
    }

    /** The reward of a watched reward video, from the info the claim handed out (WalletServer hands it on). */
    static void videoReward(HttpExchange ex, String info) throws IOException {
        String[] parts = info.split(":", -1);
        Map<String, Object> items = new LinkedHashMap<>();
        synchronized (GameServer.class) {
            int reward = 0;
            String popup = "0";
            if ("answer".equals(parts[0]) && pending.containsKey(parts[1])) {
                reward = pending.remove(parts[1]) * VIDEO_TIMES;
            } else if ("relive".equals(parts[0])) {
                revivable.add(parts[1]);
                popup = "2";
            } else if ("time".equals(parts[0])) {
                reward = TIME_RED_PACKET_REWARD;
            } else if ("red".equals(parts[0]) && redPacket(parts[1], parts[2]) != null) {
                reward = "red_packet".equals(parts[1]) ? RED_PACKET_REWARD
                        : Integer.parseInt((String) breakRed(parts[2]).get("score"));
                redPacketClaimed |= "red_packet".equals(parts[1]);
                breakReds.remove(breakRed(parts[2]));
                popup = "1";
            } else {
                fail(ex, "奖励已领取");
                return;
            }
            AppApiServer.addScore(reward);
            items.put("popup_type", popup);
            items.put("score", String.valueOf(reward));
            items.put("desc", "+" + reward + "金币");
        }
        ok(ex, items);
    }

    private static long timeRedPacketSecondsLeft() {
        long left = timeRedPacketClaimedAt + TIME_RED_PACKET_PERIOD_MS - System.currentTimeMillis();
        return timeRedPacketClaimedAt == 0 || left <= 0 ? 0 : left / 1000;
    }

    /** Opens the time red packet when its time has come: the video it offers pays its coins. */
    private static void timeRedPacket(HttpExchange ex) throws IOException {
        Map<String, Object> items = new LinkedHashMap<>();
        synchronized (GameServer.class) {
            if (timeRedPacketSecondsLeft() > 0) {
                fail(ex, "时间还没到哦");
                return;
            }
            timeRedPacketClaimedAt = System.currentTimeMillis();
            items.put("desc", "看视频领取" + TIME_RED_PACKET_REWARD + "金币");
            items.put("reward_video_ad", videoPosition());
            items.put("video_reward_info", "time:");
        }
        ok(ex, items);
    }

    private static List<Object> danmu() {
        List<Object> list = new ArrayList<>();
        for (String name : new String[]{"小明", "阿花", "老王"}) {
            list.add(Map.of("desc", name + "<font color='#FA3636'>猜对了" + SONGS.length + "首歌</font>", "avatar", ""));
        }
        return list;
    }

    private static synchronized List<Map<String, Object>> breakRedList() {
        for (Map<String, Object> pack : breakReds) {
            pack.put("need_time", needTime((String) pack.get("action")));
        }
        return new ArrayList<>(breakReds);
    }

    /** A break-red packet's seconds left until it may be opened. */
    private static long needTime(String action) {
        return Math.max(0, (breakRedReadyAt.get(action) - System.currentTimeMillis() + 999) / 1000);
    }

    private static void playTime(HttpExchange ex) throws IOException {
        long seconds = Long.parseLong(StandInServer.params(ex).getOrDefault("time", "0"));
        synchronized (GameServer.class) {
            playTimeSeconds = Math.max(playTimeSeconds, seconds);
        }
        ok(ex, null);
    }

    /** The right answer's id of the question on screen (tests pick with it). */
    public static synchronized String rightAnswer() {
        return rightAnswer;
    }

    /** The play time the app reported last (seconds used today). */
    public static synchronized long playTimeSeconds() {
        return playTimeSeconds;
    }

    /** The 1000-song prize: refused until enough songs are guessed right. */
    private static void qyCash(HttpExchange ex) throws IOException {
        int count;
        synchronized (GameServer.class) {
            count = rightCount;
        }
        if (count < 2000) {
            fail(ex, "累计猜对2000首歌才能提现，还差" + (2000 - count) + "首");
        } else {
            ok(ex, null);
        }
    }

    /** The reward video's ad position; its info is the ad layer's config for the position, in Base64. */
    private static Map<String, Object> videoPosition() {
        String config = "{\"position\":" + VIDEO_POSITION + ",\"aggregation\":[{\"type\":1,\"data\":[{\"pid\":1,\"sid\":\"s"
                + VIDEO_POSITION + "\"}]}]}";
        Map<String, Object> position = new LinkedHashMap<>();
        position.put("channel", "csj");
        position.put("appId", "standin");
        position.put("positionId", String.valueOf(VIDEO_POSITION));
        position.put("info", Base64.getEncoder().encodeToString(config.getBytes(StandardCharsets.UTF_8)));
        return position;
    }

    /** A silent WAV of half a second (8 kHz, 8 bit, mono). */
    private static void song(HttpExchange ex) throws IOException {
        int samples = 4000;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        int32(wav, 36 + samples);
        wav.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        int32(wav, 16);
        wav.write(new byte[]{1, 0, 1, 0});
        int32(wav, 8000);
        int32(wav, 8000);
        wav.write(new byte[]{1, 0, 8, 0});
        wav.write("data".getBytes(StandardCharsets.US_ASCII));
        int32(wav, samples);
        for (int i = 0; i < samples; i++) {
            wav.write(128);
        }
        byte[] bytes = wav.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "audio/wav");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static void ok(HttpExchange ex, Object items) throws IOException {
        AppApiServer.ok(ex, items);
    }

    static void fail(HttpExchange ex, String message) throws IOException {
        AppApiServer.fail(ex, message);
    }
}
