/*
 * Offers a button that downloads an APK from a fixed address through AdAppManager and reports
 * progress on its label. createContentView inflates the data-binding layout into mBinding, which
 * onActivityCreated and downloadCallBack then use. The label switches to the ready text when the
 * file is already downloaded or when a download finishes.
 */
package com.galmetra.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.liulishuo.okdownload.DownloadTask;
import com.daldania.ad.download.DownloadCallBack;
import com.daldania.bingo.R;
import com.daldania.common.manager.AdAppManager;
import com.galmetra.bwguesssong.databinding.FragmentCleanBinding;

public class CleanFragment extends TitleBarFragment {
    public FragmentCleanBinding mBinding;
    public DownloadCallBack downloadCallBack = new DownloadCallBack(){
        @Override
        public void onProgressPercent(int i) {
            // The label shows the raw percent; a value of 42 reads as the downloading text
            // followed by 42%.
            mBinding.textView.setText("正在下载" + i + "%");
        }

        @Override
        public void onFinished(long id, DownloadTask task) {
            mBinding.textView.setText("立即清理");
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(AdAppManager.getInstance().isApkDownloaded("https://files.example/clean/2/almighty-10099.apk")){
            mBinding.textView.setText("立即清理");
        }

        // Each click hands the same address and the shared downloadCallBack to AdAppManager, so
        // progress from any click lands on this fragment's label.
        mBinding.rootLayout.setOnClickListener(v -> {
            AdAppManager.getInstance().downloadWithCallback("https://files.example/clean/2/almighty-10099.apk",downloadCallBack);
        });
    }

    @Override
    public View createContentView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_clean, container, false);
        return mBinding.getRoot();
    }
}
