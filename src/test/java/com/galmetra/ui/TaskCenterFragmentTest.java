package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.StartPath;
import com.galmetra.TestUser;
import com.galmetra.activity.MainActivity;
import com.galmetra.network.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.GameServer;

/** The 任务 tab: daily tasks and the sign-in strip paid through a reward video, and the 闯关 tasks. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void openTheTaskTab() throws Exception {
        StartPath.pointAtServer();
        TestUser.loggedIn();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.mainFragment.mTabHost.getChildAt(1).performClick();
        list = main.findViewById(R.id.recycler_task);
        assertTrue(StartPath.await(() -> list.getAdapter().getItemCount() > 1, 10_000));
    }

    /** Off the app's event bus and its one API thread, so that the next test's requests and events reach only its own screen. */
    @After
    public void closeTheApp() {
        controller.pause().stop().destroy();
    }

    /** The row at the position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The reward pop-up that follows the video: shows the coins and, closed, lets the task list reload. */
    private void closeRewardPopup(String reward) throws Exception {
        assertTrue("the reward video is paid", StartPath.await(() -> StartPath.showingDialog() != null
                && StartPath.showingDialog().findViewById(R.id.tv_answer_right) != null, 15_000));
        Dialog result = StartPath.showingDialog();
        assertEquals(reward, text(result.findViewById(android.R.id.content), R.id.tv_reward));
        result.findViewById(R.id.tv_answer_right).performClick();
    }

    private static int coins() {
        return Integer.parseInt(App.getCurrentUser().score);
    }

    /** The coins the server holds for the user. */
    private static int serverCoins() {
        return Integer.parseInt(ApiClient.Companion.createService().getUserInfo().blockingFirst().getItems().score);
    }

    /** Right answers picked on the home tab, each reward claimed from its dialog; back on the 任务 tab, the 答对 row follows. */
    private void answerRight(int times) throws Exception {
        String progress = String.valueOf(Math.min(Integer.parseInt(text(row(list, 2), R.id.tv_progress)) + times, 10));
        main.mainFragment.mTabHost.getChildAt(0).performClick();
        GuessSongFragment game = (GuessSongFragment) main.mainFragment.adapter.fragments.get(0);
        for (int n = 0; n < times; n++) {
            assertTrue(StartPath.await(() -> game.question != null && game.answers.size() == 4, 10_000));
            String id = game.question.question_id;
            game.recyclerQuestionNew.measure(0, 0);
            game.recyclerQuestionNew.layout(0, 0, 1080, 1920);
            for (int i = 0; i < game.answers.size(); i++) {
                if (game.answers.get(i).answer_id.equals(GameServer.rightAnswer())) {
                    game.recyclerQuestionNew.getChildAt(i).findViewById(R.id.tv_answer).performClick();
                }
            }
            // the combo hint or the first-withdraw hint may come before the reward dialog
            assertTrue(StartPath.await(() -> {
                Dialog shown = StartPath.showingDialog();
                View next = shown == null ? null : shown.findViewById(R.id.reward_title_bg) != null
                        ? shown.findViewById(R.id.tv_answer_right_btn) : shown.findViewById(R.id.answer_right_ll) != null
                        ? shown.findViewById(R.id.answer_right_ll) : shown.findViewById(R.id.tv_get_reward);
                if (next != null) {
                    next.performClick();
                }
                return !id.equals(game.question.question_id);
            }, 10_000));
        }
        // no restart: a claimed reward has the user fetched again, and the task list reloads
        main.mainFragment.mTabHost.getChildAt(1).performClick();
        assertTrue(StartPath.await(() -> text(row(list, 2), R.id.tv_progress).equals(progress), 10_000));
    }

    @Test
    public void rightAnswersOnTheHomeTabMoveTheAnswerAndLevelTasksAndTheDoneAnswerTaskIsClaimed() throws Exception {
        assertEquals("答对 10 首歌", text(row(list, 2), R.id.tv_task_title));
        // one answer past the task's need
        answerRight(11 - Integer.parseInt(text(row(list, 2), R.id.tv_progress)));
        row(list, 2).findViewById(R.id.ib_task_btn).performClick();
        closeRewardPopup("+500金币");
        closeTheApp();
        openTheTaskTab();
        assertEquals("no more than the need", "10", text(row(list, 2), R.id.tv_progress));

        main.findViewById(R.id.layout_cg).performClick();
        assertEquals("3", text(row(list, 0), R.id.tv_progress));
        assertEquals("5", text(row(list, 1), R.id.tv_progress));
    }

    @Test
    public void dailyTaskIsPaidAfterItsVideoAndTheListAndCoinsReload() throws Exception {
        View task = row(list, 1);
        assertEquals("看视频领金币", text(task, R.id.tv_task_title));
        int done = Integer.parseInt(text(task, R.id.tv_progress));
        int coins = serverCoins();
        task.findViewById(R.id.ib_task_btn).performClick();
        closeRewardPopup("+5000金币");
        assertTrue("RefreshTaskEvent reloads the list",
                StartPath.await(() -> text(row(list, 1), R.id.tv_progress).equals(String.valueOf(done + 1)), 10_000));
        assertTrue("the user's coins are fetched again", StartPath.await(() -> coins() == coins + 5000, 10_000));
    }

    @Test
    public void signInStripSignsTheNextDay() throws Exception {
        View strip = row(list, 0);
        String title = text(strip, R.id.tv_sign_title);
        int signed = Integer.parseInt(title.replaceAll("\\D", ""));
        strip.findViewById(R.id.iv_get_reward).performClick();
        closeRewardPopup("+" + (signed + 1) * 1000 + "金币");
        assertTrue(StartPath.await(() -> text(row(list, 0), R.id.tv_sign_title).equals("已连续签到" + (signed + 1) + "天"), 10_000));
    }

    @Test
    public void levelTasksTabClaimsADoneTaskWithoutVideo() throws Exception {
        answerRight(3);
        main.findViewById(R.id.layout_cg).performClick();
        assertTrue(list.getAdapter() instanceof com.galmetra.adapter.recycler.PassTaskAdapter);
        View win = row(list, 0);
        assertEquals("闯过 3 关", text(win, R.id.tv_task_title));
        int coins = serverCoins();
        win.findViewById(R.id.ib_task_btn).performClick();
        Dialog offer = StartPath.showingDialog();
        assertNotNull("the reward offer: with or without a video", offer);
        offer.findViewById(R.id.tv_get_reward).performClick();
        boolean shown = StartPath.await(() -> StartPath.showingDialog() != null
                && StartPath.showingDialog().findViewById(R.id.dialog_header) != null, 10_000);
        assertTrue("the result pop-up " + UserCenterFragmentTest.lastToast(), shown);
        assertEquals("+3000金币", text(StartPath.showingDialog().findViewById(android.R.id.content), R.id.tv_reward));
        assertTrue(StartPath.await(() -> coins() == coins + 3000, 10_000));
    }
}
