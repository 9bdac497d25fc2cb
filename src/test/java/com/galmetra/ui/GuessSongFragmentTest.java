package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.StartPath;
import com.galmetra.activity.MainActivity;
import com.galmetra.bean.AnswerListBean;
import com.galmetra.bean.QuestionEntity;
import com.galmetra.bean.UserInfo;
import com.galmetra.control.util.DateUtils;
import com.galmetra.helper.MediaPlayerHelper;
import com.galmetra.network.ApiClient;
import com.galmetra.utils.SP2Util;
import com.galmetra.utils.TinyRedPackManager;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.GameServer;

/** The guess-song round on the home tab, against the game's server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuessSongFragmentTest {

    private ActivityController<MainActivity> activity;
    private GuessSongFragment game;

    /** Gone from the event bus, so a later test's events reach only its own screen. */
    @After
    public void leave() {
        if (!activity.get().isFinishing()) {
            activity.pause().stop();
        }
        activity.destroy();
    }

    @Before
    public void startOnTheHomeTab() throws Exception {
        StartPath.pointAtServer();
        UserInfo user = new UserInfo();
        user.uid = "1001";
        App.setCurrentUser(user);
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        game = (GuessSongFragment) activity.get().mainFragment.adapter.fragments.get(0);
        assertTrue(StartPath.await(() -> game.question != null && game.answers.size() == 4, 10_000));
    }

    /** Picks the right answer (or a wrong one) through its row, as a tap does. */
    private void pick(boolean right) {
        game.recyclerQuestionNew.measure(0, 0);
        game.recyclerQuestionNew.layout(0, 0, 1080, 1920);
        for (int i = 0; i < game.answers.size(); i++) {
            AnswerListBean answer = game.answers.get(i);
            if (answer.answer_id.equals(GameServer.rightAnswer()) == right) {
                game.recyclerQuestionNew.getChildAt(i).findViewById(R.id.tv_answer).performClick();
                return;
            }
        }
    }

    private static Dialog awaitDialog(int viewId) throws InterruptedException {
        assertTrue(StartPath.await(() -> StartPath.showingDialog() != null
                && StartPath.showingDialog().findViewById(viewId) != null, 10_000));
        return StartPath.showingDialog();
    }

    @Test
    public void rightAnswerShowsItsRewardAddsTheCoinsAndTheNextQuestionFollows() throws Exception {
        MediaPlayerHelper player = MediaPlayerHelper.getInstance();
        assertTrue(StartPath.await(() -> player.mediaPlayer.isPlaying(), 5_000));
        assertEquals(DataSource.toDataSource(game.question.music_url), shadowOf(player.mediaPlayer).getDataSource());
        int coins = Integer.parseInt(ApiClient.Companion.createService().getUserInfo().blockingFirst().items.score);
        String first = game.question.question_id;
        pick(true);
        assertTrue(StartPath.await(() -> StartPath.showingDialog() != null && StartPath.showingDialog().findViewById(R.id.tv_answer_right_btn) != null, 10_000));
        if (StartPath.showingDialog().findViewById(R.id.reward_title_bg) != null) {
            // a combo's first time: its hint comes before the right dialog
            StartPath.showingDialog().findViewById(R.id.tv_answer_right_btn).performClick();
        }
        Dialog right = awaitDialog(R.id.tv_get_reward);
        String reward = ((TextView) right.findViewById(R.id.tv_reward)).getText().toString();
        assertTrue(reward, reward.matches("\\+\\d+金币"));
        right.findViewById(R.id.tv_get_reward).performClick();

        int earned = Integer.parseInt(reward.replaceAll("\\D", ""));
        assertTrue(StartPath.await(() -> !first.equals(game.question.question_id), 10_000));
        assertEquals(String.valueOf(coins + earned), game.titleView.coinText.getText().toString());
    }

    @Test
    public void wrongAnswerOffersTheReviveAndTheVideoBringsTheQuestionBack() throws Exception {
        String id = game.question.question_id;
        String coins = ApiClient.Companion.createService().getUserInfo().blockingFirst().items.score;

        pick(false);
        Dialog error = awaitDialog(R.id.ib_watch_ad);
        View revive = error.findViewById(R.id.ib_watch_ad);
        assertEquals(View.VISIBLE, revive.getVisibility());
        assertEquals(coins, ApiClient.Companion.createService().getUserInfo().blockingFirst().items.score);

        QuestionEntity shown = game.question;
        revive.performClick();
        assertTrue(StartPath.await(() -> game.question != shown, 10_000));
        assertEquals("the revived question is the same", id, game.question.question_id);
    }

    private int coins() {
        return Integer.parseInt(ApiClient.Companion.createService().getUserInfo().blockingFirst().items.score);
    }

    private static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    @Test
    public void danmuRunsAndSwitchesOffTheCountDialogAsksForTheCashAndPlayTimeIsReported() throws Exception {
        assertTrue(StartPath.await(() -> game.barrageView.isRunning(), 10_000));
        TextView row = game.barrageView.scrollViews.get(0).findViewById(R.id.tv_info);
        assertTrue(row.getText().toString().contains("猜对了"));
        game.danmu_switch.performClick();
        assertFalse(game.barrageView.isRunning());

        game.qianyuan_view_content.performClick();
        Dialog count = StartPath.showingDialog();
        assertEquals("当前累计猜对歌曲数量：" + game.question.right_count + "首", text(count, R.id.reward_total_money));
        count.findViewById(R.id.withdraw_btn).performClick();
        assertTrue(StartPath.await(() -> ShadowToast.getLatestToast() != null && ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(com.daldania.ad.R.id.tv_content)).getText().toString().startsWith("累计猜对2000首歌"), 10_000));

        // four minutes used today: leaving the app reports them
        SP2Util.putLong(DateUtils.getTodayYmd() + "-app_use_time_total_2", 4 * 60 * 1000L);
        activity.pause().stop();
        assertTrue(StartPath.await(() -> GameServer.playTimeSeconds() >= 240, 10_000));
    }

    /** Opens the red packet's dialog (a tap on it), watches its video and returns the result dialog. */
    private Dialog watchTheVideoOf(Dialog redPacket, int openId) throws InterruptedException {
        redPacket.findViewById(openId).performClick();
        assertTrue(StartPath.await(() -> StartPath.showingDialog() != null && StartPath.showingDialog() != redPacket, 10_000));
        return StartPath.showingDialog();
    }

    @Test
    public void redPacketsPayTheirCoinsThroughARewardVideo() throws Exception {
        int before = coins();
        assertEquals(View.VISIBLE, game.float_red_package.getVisibility());
        game.float_red_package.performClick();
        Dialog result = watchTheVideoOf(awaitDialog(R.id.red_packet_bg), R.id.red_packet_bg);
        assertEquals("+200金币", text(result, R.id.reward_money));
        assertEquals(before + 200, coins());
        result.findViewById(R.id.get_reward).performClick();
        assertTrue(StartPath.await(() -> game.float_red_package.getVisibility() == View.GONE, 10_000));

        assertEquals("领取", game.time_red_packet_text.getText().toString());
        game.time_red_packet_content.performClick();
        result = watchTheVideoOf(awaitDialog(R.id.get_reward), R.id.get_reward);
        assertEquals("+300金币", text(result, R.id.tv_reward));
        assertEquals(before + 500, coins());

        game.redViewContent.performClick();
        assertTrue(StartPath.await(() -> TinyRedPackManager.getInstance().popupWindow != null
                && TinyRedPackManager.getInstance().popupWindow.isShowing(), 10_000));
        RecyclerView packs = TinyRedPackManager.getInstance().contentView.findViewById(R.id.tiny_pack_gird_item);
        packs.measure(0, 0);
        packs.layout(0, 0, 1080, 400);
        int count = packs.getAdapter().getItemCount();
        // the last one still counts down: the server refuses it, the popup stays and nothing is paid
        packs.getChildAt(count - 1).performClick();
        assertTrue(StartPath.await(() -> TinyRedPackManager.getInstance().submitDisposable.isDisposed(), 10_000));
        assertTrue(TinyRedPackManager.getInstance().popupWindow.isShowing());
        assertEquals(before + 500, coins());
        packs.getChildAt(0).performClick();
        watchTheVideoOf(awaitDialog(R.id.red_packet_bg), R.id.red_packet_bg);
        assertEquals(before + 500 + 50, coins());
        assertEquals(count - 1, ApiClient.Companion.createService().getBreakRedList().blockingFirst().items.red_list.size());
    }

    @Test
    public void theRedPacketFloatsUntilItIsTapped() throws Exception {
        // shown again (the start's idling paused it, StartPath)
        game.loadQuestion(false);
        assertTrue(StartPath.await(() -> game.floatGroup.running, 10_000));
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) game.float_red_package.getLayoutParams();
        int x = at.leftMargin;
        int y = at.topMargin;
        StartPath.runTasks();
        assertTrue("it floats", at.leftMargin != x || at.topMargin != y);

        game.float_red_package.performClick();
        int stoppedX = at.leftMargin;
        int stoppedY = at.topMargin;
        awaitDialog(R.id.red_packet_bg);
        assertEquals(stoppedX, at.leftMargin);
        assertEquals(stoppedY, at.topMargin);
    }

    @Test
    public void rewardVideoClosedBeforeItsRewardPaysNothing() throws Exception {
        int before = coins();
        game.float_red_package.performClick();
        Dialog redPacket = awaitDialog(R.id.red_packet_bg);
        TTRewardVideoAd.closeBeforeReward = true;
        try {
            QuestionEntity shown = game.question;
            redPacket.findViewById(R.id.red_packet_bg).performClick();
            assertTrue("the game goes on", StartPath.await(() -> game.question != shown, 10_000));
        } finally {
            TTRewardVideoAd.closeBeforeReward = false;
        }
        assertEquals(before, coins());
        assertEquals("the red packet is still there", View.VISIBLE, game.float_red_package.getVisibility());
    }
}
