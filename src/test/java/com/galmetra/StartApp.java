package com.galmetra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daldania.bingo.R;
import com.galmetra.activity.MainActivity;
import com.galmetra.control.util.DateUtils;
import com.galmetra.ui.MainFragment;
import com.galmetra.utils.SP2Util;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.GameServer;
import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in Robolectric from its launcher, against the API server stand-in.
 * Accepts the agreement on a first run, follows each started activity, then shows each tab of the main screen
 * (logging in through the WeChat login dialog when a tab asks for it, WeChat answered by WechatApp);
 * for every screen it prints the activity and its visible texts and writes target/screens/NN_name.png.
 * Run: mvn -o test -Dtest=StartApp (not part of the normal test run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final File SCREENS = new File("target/screens");
    private int shot;

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        StandInServer server = StartPath.pointAtServer();
        System.out.println("server stand-in: " + server.baseUrl());
        StartPath.switchVictoryOn();
        try {
            Intent intent = StartPath.launcherIntent().setClassName("com.daldania.bingo", "com.galmetra.activity.SplashActivity");
            while (intent != null) {
                Activity activity = StartPath.launch(intent);
                StartPath.await(() -> false, 300);
                show(activity, null);
                Dialog dialog = StartPath.showingDialog();
                if (dialog != null) {
                    show(activity, dialog);
                    View agree = dialog.findViewById(R.id.i_know);
                    if (agree == null) {
                        agree = dialog.findViewById(R.id.dialog_ok);
                    }
                    if (agree != null) {
                        System.out.println("  -> accepting the agreement");
                        agree.performClick();
                    }
                }
                if (activity instanceof MainActivity) {
                    showTabs((MainActivity) activity);
                    playRound((MainActivity) activity);
                    System.out.println("  -> leaving the app (home key)");
                    StartPath.leaveApp();
                    StartPath.await(() -> false, 1000);
                    System.out.println("  use time the app counted today: " + SP2Util.getLong(DateUtils.getTodayYmd()
                            + "-app_use_time_total_2", 0L) / 1000 + " s; play time the server has: " + GameServer.playTimeSeconds() + " s");
                    break;
                }
                intent = StartPath.awaitNextStarted(activity, 15000);
                if (intent == null) {
                    System.out.println("  (no further activity started)");
                }
            }
        } finally {
            System.out.println("done: " + shot + " screens in " + SCREENS.getPath());
        }
    }

    /** Back on the home tab (logged in), its game: the question, the right answer picked, the result, the next question. */
    private void playRound(MainActivity activity) throws Exception {
        activity.mainFragment.mTabHost.getChildAt(0).performClick();
        settle();
        com.galmetra.ui.GuessSongFragment game = (com.galmetra.ui.GuessSongFragment) activity.mainFragment.adapter.fragments.get(0);
        StartPath.await(() -> game.question != null && game.recyclerQuestionNew.getChildCount() == game.answers.size(), 10000);
        System.out.println("  song: " + game.question.music_url + " playing: "
                + com.galmetra.helper.MediaPlayerHelper.getInstance().mediaPlayer.isPlaying());
        show(activity, null);
        String first = game.question.question_id;
        for (int i = 0; i < game.answers.size(); i++) {
            if (game.answers.get(i).answer_id.equals(server.GameServer.rightAnswer())) {
                System.out.println("  -> picking " + game.answers.get(i).answer_name);
                game.recyclerQuestionNew.getChildAt(i).findViewById(R.id.tv_answer).performClick();
            }
        }
        StartPath.await(() -> StartPath.showingDialog() != null && StartPath.showingDialog().findViewById(R.id.tv_get_reward) != null, 10000);
        Dialog result = StartPath.showingDialog();
        show(activity, result);
        System.out.println("  -> claiming the reward, next song");
        result.findViewById(R.id.tv_get_reward).performClick();
        StartPath.await(() -> !first.equals(game.question.question_id), 10000);
        StartPath.await(() -> false, 300);
        show(activity, null);
    }

    private void showTabs(MainActivity activity) throws Exception {
        MainFragment main = activity.mainFragment;
        WechatApp.awaitLoginInterval();
        for (int i = 1; i < main.mTabHost.getCount(); i++) {
            main.mTabHost.getChildAt(i).performClick();
            settle();
            Dialog dialog = StartPath.showingDialog();
            show(activity, dialog);
            if (dialog != null && dialog.findViewById(R.id.ib_wx_login_btn) != null) {
                System.out.println("  -> logging in with WeChat");
                WechatApp.answerLogin(BaseResp.ErrCode.ERR_OK);
                int tab = i;
                StartPath.await(() -> main.mTabHost.selectedIndex == tab, 15000);
                System.out.println("  -> logged in: " + App.getCurrentUser().nickname + ", uid " + App.getCurrentUser().uid);
                settle();
                show(activity, null);
            }
        }
    }

    /** Lets the screen settle: pending work, layout and the pager's scroll (the clock moves on a second). */
    private static void settle() throws InterruptedException {
        StartPath.await(() -> false, 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Prints the screen (the activity's window, or the dialog over it) and writes its PNG. */
    private void show(Activity activity, Dialog dialog) throws Exception {
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName() + (dialog != null ? "_dialog" : "") + tabSuffix(activity, dialog);
        File png = new File(SCREENS, String.format("%02d_%s.png", ++shot, name));
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // drawn first: a drawing moves a pager's scroll on, so the texts are those of the drawn screen
        root.draw(new Canvas(bitmap));
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== screen " + shot + ": " + activity.getClass().getName() + (dialog != null ? " (dialog)" : ""));
        for (String text : texts) {
            System.out.println("   " + text);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   png: " + png.getPath());
    }

    private static String tabSuffix(Activity activity, Dialog dialog) {
        if (dialog != null || !(activity instanceof FragmentActivity)) {
            return "";
        }
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFragment && ((MainFragment) f).mTabHost != null) {
                return "_tab" + ((MainFragment) f).mTabHost.selectedIndex;
            }
        }
        return "";
    }

    private static void collectTexts(View view, List<String> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                into.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), into);
            }
        }
    }
}
