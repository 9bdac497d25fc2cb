/*
 * Click handler for the fragment's red packet. It clears the red state and asks the server for the
 * reward for the current red's type, showing loading while the request runs. On success it opens a
 * CustomDialog and passes it a RedClickCallback that refreshes the red info when invoked. A failed
 * request hides loading and refreshes at once.
 */
package com.galmetra.ui;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.galmetra.bean.SubmitResponse;
import com.galmetra.helper.AdHelper;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.model.BaseResponseModel;
import com.galmetra.ui.dialog.CustomDialog;
import com.galmetra.utils.AppTrackUtil;

public class RedClickListener implements View.OnClickListener {
                final GuessSongFragment fragment;
                public RedClickListener(GuessSongFragment fragment){
                    this.fragment=fragment;
                }
                @Override
                public void onClick(View view) {
                    fragment.clearRedState();
                    // getCurrentRed().red_info.type is read here and again in the success
                    // callback, so a current red must exist at both times.
                    ApiClient.Companion.createService()
                            .submitVideoAdReward(fragment.getCurrentRed().red_info.type, "", "")
                            .compose(RxSchedulers.mainThreadTransformer())
                            .doOnSubscribe(disposable -> {
                                fragment.showLoading();
                            })
                            .subscribe((BaseResponseModel<SubmitResponse> result) -> {
                                fragment.hideLoading();
                                // A response with no items only hides loading and returns, with no
                                // dialog and no refresh.
                                if (result.items == null) {
                                    return;
                                }
                                if (result.items.getRewardVideoAd()==null){
                                    AdHelper.getInterstitialPosition();
                                }
                                CustomDialog.create(fragment.getActivity())
                                        .showGetRedPacket(result.items, fragment.getCurrentRed().red_info.type,
                                                new RedClickCallback(this)).show();
                            }, error -> {
                                fragment.hideLoading();
                                Logger.e(error,"show");
                                fragment.refreshRedInfo();
                            });

                    // The event is reported right after the request is set up, not when it
                    // completes, so it counts every tap whatever the outcome.
                    AppTrackUtil.getInstance().reportEvent("red");
                }
            }
