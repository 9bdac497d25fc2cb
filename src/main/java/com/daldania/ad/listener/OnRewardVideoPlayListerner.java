package com.daldania.ad.listener;

public interface OnRewardVideoPlayListerner {

    void onShow();

    void onSuccess();

    void onCancel();
}
