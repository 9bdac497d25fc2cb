package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.StartPath;
import com.galmetra.activity.MainActivity;
import com.galmetra.bean.AnswerListBean;
import com.galmetra.bean.QuestionEntity;
import com.galmetra.bean.UserInfo;
import com.galmetra.helper.MediaPlayerHelper;
import com.galmetra.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        activity.pause().stop().destroy();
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
}
