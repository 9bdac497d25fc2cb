package com.galmetra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.StartPath;
import com.galmetra.TestUser;
import com.galmetra.activity.MainActivity;
import com.galmetra.bean.LotteryResponse;
import com.galmetra.bean.WithdrawData;
import com.galmetra.control.BusProvider;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.network.ApiClient;
import com.galmetra.network.ApiV1Service;
import com.galmetra.widget.LotteryView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.Duration;

import server.GameServer;

/** The 我的 tab: the wallet, withdrawing, coins to cash and the lucky wheel, against the server stand-in's user. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {

    private ApiV1Service api;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void logIn() throws Exception {
        StartPath.pointAtServer();
        TestUser.loggedIn();
        api = ApiClient.Companion.createService();
    }

    /** Off the app's event bus and its one API thread, so that the next test's requests and events reach only its own screen. */
    @After
    public void closeTheApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Coins earned on the server: a daily video task claimed and its video watched. */
    static void earnCoins(ApiV1Service api) {
        String claim = api.submitVideoAdReward("daily_video", "daily_video", "").blockingFirst().getItems().video_reward_info;
        api.submitVideoReward(Base64.encodeToString(claim.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP)).blockingFirst();
    }

    /** Starts the app with the user fetched again, taps 我的 and waits for the wallet to show the server's figures. */
    private WithdrawData openWallet() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Object saved = App.getCurrentUser();
        BusProvider.post(new RefreshUserInfoEvent());
        WithdrawData server = api.getUserCenter().blockingFirst().getItems();
        assertTrue(StartPath.await(() -> App.getCurrentUser() != saved && App.getCurrentUser().money.equals(server.money), 10_000));
        main.mainFragment.mTabHost.getChildAt(2).performClick();
        assertTrue(StartPath.await(() -> text(main, R.id.txt_my_money).equals(server.money + "元"), 10_000));
        return server;
    }

    private static String text(Object parent, int id) {
        View view = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((MainActivity) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static View laidOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
        return view;
    }

    private View item(int listId, int position) {
        RecyclerView list = (RecyclerView) laidOut(main.findViewById(listId), 1500);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the last toast (the app's toasts show their text in their own view). */
    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.daldania.ad.R.id.tv_content)).getText().toString();
    }

    private boolean toastIs(String text) throws InterruptedException {
        return StartPath.await(() -> text.equals(lastToast()), 10_000);
    }

    @Test
    public void walletShowsTheUserCenterAndWithdrawsThePickedAmount() throws Exception {
        earnCoins(api);
        api.exchangeScore().blockingFirst();
        WithdrawData server = openWallet();
        assertEquals(String.valueOf(server.score), text(main, R.id.txt_my_cash));
        assertEquals(server.daily_video.tag, text(main, R.id.daily__task_progress));
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.grid_cashing)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.grid_cashing_1)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.reward_recyclerview)).getAdapter().getItemCount());

        main.findViewById(R.id.btn_cashing).performClick();
        assertTrue("no amount picked", toastIs("请先选择提现金额"));

        item(R.id.grid_cashing, 0).performClick();
        main.findViewById(R.id.btn_cashing).performClick();
        assertTrue(StartPath.await(() -> StartPath.showingDialog() != null, 10_000));
        Dialog arrived = StartPath.showingDialog();
        assertEquals("0.05元已到账", text(arrived, R.id.reward_score));
        arrived.findViewById(R.id.dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("back on the home tab", 0, main.mainFragment.mTabHost.selectedIndex);
        BigDecimal left = new BigDecimal(server.money).subtract(new BigDecimal("0.05"));
        assertTrue(StartPath.await(() -> new BigDecimal(App.getCurrentUser().money).compareTo(left) == 0, 10_000));
    }

    @Test
    public void withdrawOverTheServersBalanceShowsItsMessage() throws Exception {
        WithdrawData before = openWallet();
        // the balance the app last saw is more than the server holds
        App.getCurrentUser().money = "100";
        item(R.id.grid_cashing_1, 2).performClick();
        main.findViewById(R.id.btn_cashing).performClick();
        assertTrue(toastIs("余额不足"));
        assertEquals(before.money, api.getUserCenter().blockingFirst().getItems().money);
    }

    @Test
    public void coinsToCashExchangesWholeThousandsAtTheServersRate() throws Exception {
        earnCoins(api);
        // a right answer's coins: the score is no whole thousand
        String question = api.getQuestion(0, "").blockingFirst().getItems().question_id;
        api.submitAnswer(question, GameServer.rightAnswer()).blockingFirst();
        api.getReward(question).blockingFirst();
        WithdrawData before = openWallet();
        main.findViewById(R.id.btn_coin_to_cash).performClick();
        Dialog exchange = StartPath.showingDialog();
        int coins = before.score - before.score % 1000;
        String cash = new BigDecimal(coins).divide(new BigDecimal(100000)).stripTrailingZeros().toPlainString();
        assertEquals("可兑换 " + cash + " 元", text(exchange, R.id.content));
        assertEquals("将消耗 " + coins + " 金币", text(exchange, R.id.content_2));
        exchange.findViewById(com.daldania.ad.R.id.right).performClick();
        assertTrue(toastIs("兑换成功"));
        // RefreshUserInfoEvent: the user and then the wallet are fetched again
        assertTrue(StartPath.await(() -> text(main, R.id.txt_my_cash).equals(String.valueOf(before.score - coins)), 10_000));
        BigDecimal money = new BigDecimal(before.money).add(new BigDecimal(coins).divide(new BigDecimal(100000)));
        assertEquals(money.setScale(2) + "元", text(main, R.id.txt_my_money));
    }

    @Test
    public void luckyWheelSpinsToTheServersPrize() throws Exception {
        openWallet();
        item(R.id.reward_recyclerview, 0).findViewById(R.id.ib_task_btn).performClick();
        assertTrue(StartPath.await(() -> StartPath.showingDialog() != null
                && StartPath.showingDialog().findViewById(R.id.luck_plate_view) != null, 10_000));
        Dialog pan = StartPath.showingDialog();
        LotteryView wheel = pan.findViewById(R.id.luck_plate_view);
        wheel.measure(0, 0);
        int width = wheel.getMeasuredWidth();
        int height = wheel.getMeasuredHeight();
        wheel.layout(0, 0, width, height);
        Canvas canvas = new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        wheel.draw(canvas);
        // the middle card is the wheel's button
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width / 2f, height / 2f, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, width / 2f, height / 2f, 0));
        assertTrue("the server picks the prize", StartPath.await(() -> wheel.getLotteryResponse() != null, 10_000));
        LotteryResponse prize = wheel.getLotteryResponse();
        assertEquals(prize.rotary_index + 36 - 1, wheel.lotteryResult);
        for (int frame = 0; frame < 100 && StartPath.showingDialog() == pan; frame++) {
            wheel.draw(canvas);
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        Dialog result = StartPath.showingDialog();
        assertNotNull("the wheel stopped and shows the prize", result);
        if ("lottery_draw".equals(prize.type)) {
            assertEquals("可提现" + prize.score, text(result, R.id.reward_score));
            result.findViewById(R.id.dialog_ok).performClick();
            assertTrue(toastIs(prize.score + "元已提现到微信"));
        } else {
            assertEquals("获得金币奖励" + prize.score, text(result, R.id.reward_score));
        }
    }
}
