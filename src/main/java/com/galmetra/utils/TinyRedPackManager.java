/*
 * Loads a list of small red packs from the server into a static list shared by every user of the
 * class. It shows them in a five-column grid inside a popup placed below an anchor view, and ticks
 * their countdowns once a second while the popup is open. loadAndShow replaces the list, shows the
 * popup, then starts the timer; dismissing the popup stops the timer. Tapping a pack submits a
 * reward request for it, closes the popup and opens a reward dialog. The manager is a lazily
 * created single instance whose popup, adapter and disposables persist across calls.
 */
package com.galmetra.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.daldania.bingo.R;
import com.galmetra.bean.TinyRedPack;
import com.galmetra.control.BusProvider;
import com.galmetra.event.ControlGuessSongEvent;
import com.galmetra.helper.AdHelper;
import com.galmetra.network.ApiClient;
import com.galmetra.network.ApiV1Service;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.action.Action0;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.widget.TinyRedPackItemView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TinyRedPackManager {

    public final String TAG = "TinyRedPackManager";

    public static TinyRedPackManager instance;

    public static LinkedList<TinyRedPack> redPacks = new LinkedList<>();

    public static long minNeedTime = Long.MAX_VALUE;
    public static long maxNeedTime = 0;

    public PopupWindow popupWindow;

    public int anchorHeight;
    public int anchorX;
    public int anchorY;
    public View anchorView;

    public Disposable countDownDisposable;

    public Disposable submitDisposable;

    public boolean popupShown = false;

    public boolean counting = false;

    public View contentView = null;

    public CountDownListener countDownListener;

    public TinyRedPackManager.Adapter adapter;


    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TinyRedPackManager getInstance() {

        if (null == instance) {
            instance = new TinyRedPackManager();
        }
        return instance;
    }


    public interface CountDownListener {
        void onTick(long t);

        void onFinish();
    }

    public class Adapter extends RecyclerView.Adapter<TinyRedPackManager.ViewHolder> {

        public Context context;

        public Adapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return redPacks.size();
        }

        @NonNull
        @Override
        public TinyRedPackManager.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.tiny_red_pack_item_content, parent, false);
            return new TinyRedPackManager.ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(@NonNull TinyRedPackManager.ViewHolder holder, int position) {
            // Marks the holder as not recyclable, so RecyclerView does not put it in its pool for
            // reuse.
            holder.setIsRecyclable(false);
            TinyRedPack pack = redPacks.get(position);
            // Progress is drawn from need_time and total_time and is redrawn on each tick through
            // notifyDataSetChanged.
            holder.packItemView.updateProgress(redPacks.get(position).getNeed_time(), redPacks.get(position).getTotal_time());
            holder.packItemView.setRedPackImg(R.drawable.small_red_open);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ApiV1Service service = ApiClient.Companion.createService();
                    // The pack captured at bind time supplies type and action. The subscription is
                    // kept in submitDisposable so dismissPopup can cancel a pending request.
                    submitDisposable = service.submitVideoAdReward(pack.type, pack.action, "")
                            .compose(RxSchedulers.mainThreadTransformer())
                            .subscribe(model -> {
                                // The popup closes on any successful reply, even one that carries
                                // no items.
                                dismissPopup();
                                if (model.items == null) {
                                    return;
                                }
                                // When the reply has no reward video ad,
                                // AdHelper.getInterstitialPosition is called before the dialog
                                // opens.
                                if (model.items.getRewardVideoAd() == null) {
                                    AdHelper.getInterstitialPosition();
                                }
                                CustomDialog.create(context)
                                        .showGetRedPacket(model.items, pack.type, new Action0() {
                                            @Override
                                            public void call() {
                                                // The dialog's callback posts
                                                // ControlGuessSongEvent(false) on the bus.
                                                BusProvider.post(new ControlGuessSongEvent(false));
                                            }
                                        })
                                        .show();

                            }, throwable -> {
                                // Failures are only logged, and the popup stays open.
                                Logger.t(TAG).e(throwable, "show");
                            });

                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TinyRedPackItemView packItemView;

        public ViewHolder(View itemView) {
            super(itemView);
            packItemView = itemView.findViewById(R.id.tiny_red_pack_item);
        }
    }

    /**
     * 开始计时
     */
    private void startCountDown() {
        // Any earlier timer is disposed first, so two timers never tick at once.
        if (countDownDisposable != null) {
            countDownDisposable.dispose();
            countDownDisposable = null;
        }

        // One tick calls countDownTime on every pack, then redraws the whole grid. It uses
        // adapter, so showPopup must have created it before the timer starts.
        Runnable runnable = () -> {
            for (int i = 0; i < redPacks.size(); i++) {
                redPacks.get(i).countDownTime();
            }
            adapter.notifyDataSetChanged();
        };

        // The tick also runs once at subscription, so values update at once and then every second
        // on the main thread.
        countDownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.mainThreadTransformer())
                .doOnSubscribe(disposable -> runnable.run())
                .subscribe(aLong -> {
                    Logger.t("TinyRedPackManager").d(" startCountDown %s ", aLong);
                    runnable.run();
                }, throwable -> {
                });
    }


    public void showPopup(Context context, View anchor) {

        // A visible popup is dismissed first, which also disposes the timer through the dismiss
        // listener.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        // The content view, grid and window are built only once and reused by later calls. That
        // includes the anchor position measured here, so a moved anchor is not measured again.
        if (popupWindow == null) {

            contentView = (LayoutInflater.from(context)).inflate(R.layout.view_tiny_red_pack_content, null);

            contentView.findViewById(R.id.other_red_pack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dismissPopup();
                }
            });


            //布局网格布局
            RecyclerView recyclerView = contentView.findViewById(R.id.tiny_pack_gird_item);

            // GridLayoutManager extends LinearLayoutManager, which makes the cast below valid; the
            // five columns scroll vertically.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 5);

            ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new Adapter(context);
            recyclerView.setAdapter(adapter);
            int[] location = new int[2];
            // The anchor's screen coordinates are stored for placing the popup.
            anchor.getLocationOnScreen(location);
            anchorX = location[0];
            anchorY = location[1];
            anchorHeight = anchor.getHeight();
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setOutsideTouchable(true);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (countDownDisposable != null) {
                        countDownDisposable.dispose();
                        countDownDisposable = null;
                    }
                }
            });

            // A background drawable is set; on older Android versions a PopupWindow needs one to
            // close on outside touches.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        popupWindow.setAnimationStyle(R.style.pop_animation);
        // The popup's top edge sits at the anchor's bottom minus feed_item_line_height: with
        // anchorY 400, height 120 and a 2 px dimension, y is 518.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, anchorX, anchorY + anchorHeight - context.getResources().getDimensionPixelSize(R.dimen.feed_item_line_height));

        popupWindow.update();
    }


    public void dismissPopup() {
        // Exceptions thrown while dismissing or disposing are swallowed.
        try {

            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            if (countDownDisposable != null) {
                countDownDisposable.dispose();
                countDownDisposable = null;
            }
            if (submitDisposable != null) {
                submitDisposable.dispose();
            }
        } catch (Exception ignored) {
        }
    }


    public int getReadyCount() {
        int readyCount = 0;
        if (!ListUtils.isEmpty(redPacks)) {
            for (int i = 0; i < redPacks.size(); i++) {
                // A pack counts as ready once its need_time is zero or below: times 0, 5 and -1
                // give 2.
                if (redPacks.get(i).getNeed_time() <= 0) {
                    readyCount += 1;
                }
            }
        }
        return readyCount;
    }

    public int getRedPackCount() {
        return redPacks.size();
    }


    public void setCountDownListener(CountDownListener listener) {
        this.countDownListener = listener;
    }

    public void clearCountDownListener() {
        this.countDownListener = null;
    }


    /**
     * Returns the live static list, so changes made through it show up in the grid.
     */
    public LinkedList<TinyRedPack> getRedPackList() {
        return redPacks;
    }


    /**
     * Replaces the shared list with the server's red_list, then calls listener, which must not be
     * null. On failure the list is left unchanged and listener is not called.
     */
    public void loadRedPacks(Action0 listener) {
        ApiClient.Companion.createService().getBreakRedList()
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(model -> {
                    List<TinyRedPack> list = model.getItems().red_list;
                    redPacks.clear();
                    redPacks.addAll(list);
                    listener.call();
                }, throwable -> {
                    Logger.t(TAG).e(throwable, "show");
                });
    }

    public void loadAndShow(Context context, View anchor) {

        // A null anchor reuses the view stored by an earlier call.
        if (anchor != null) {
            anchorView = anchor;
        }

        ApiClient.Companion.createService().getBreakRedList()
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(model -> {
                    List<TinyRedPack> list = model.getItems().red_list;
                    redPacks.clear();
                    redPacks.addAll(list);

                    // The popup is shown before the timer starts, because each tick uses the
                    // adapter that showPopup creates.
                    showPopup(context, anchorView);

                    startCountDown();

                }, throwable -> {
                    Logger.t(TAG).e(throwable, "show");
                });
    }

}
