/*
 * Base fragment that gives its subclasses one shared loading dialog, a container for Rx
 * disposables and event-bus registration, plus static helpers that open WebViewFragment through
 * MoreActivity. Bus registration happens in onActivityCreated and is undone in onDestroyView, so
 * subclasses that override those methods must call super. The dialog field holds one dialog at a
 * time: each show method dismisses the previous dialog before creating another. Most lifecycle
 * overrides here only call super.
 */
package com.galmetra.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.galmetra.activity.MoreActivity;
import com.galmetra.control.BusProvider;
import com.galmetra.ui.dialog.CustomDialog;

import io.reactivex.disposables.CompositeDisposable;

public class MyFragment extends Fragment {
    /**
     * The current loading dialog, or null; showDialog, showDialogWithMessage and dismissDialog all
     * read or write it.
     */
    public Dialog dialog;
    /**
     * Subclasses add their subscriptions here so that onDestroyView ends them together with the
     * view.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public void showDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // If creating the dialog throws, the exception is printed, not rethrown, and dialog
            // stays null because it was cleared just above.
            dialog = CustomDialog.create(getContext()).showLoading();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialogWithMessage(String msg,Boolean cancelable) {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            // Same replace-then-show flow as showDialog, with the message and the boxed cancelable
            // flag passed on to CustomDialog.
            dialog = CustomDialog.create(getContext()).showLoadingWithText(msg,cancelable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void finishActivity() {
        if (getActivity() != null) getActivity().finish();
    }

    /**
     * The field is not cleared here; the next show call dismisses the same dialog again before
     * replacing it.
     */
    public void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BusProvider.register(this);
    }
    //register in onActivityCreated, unregister in onDestroyView

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        BusProvider.unregister(this);
        // clear() disposes current subscriptions but keeps the container usable, so
        // subscriptions added for a rebuilt view still run.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * With no activity attached, the runnable is dropped rather than queued for later.
     */
    public void postOnUiThread(final Runnable runnable) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }


    /**
     * 打开WebView，纯网页
     */
    public static void openWebViewWithTitle(Activity activity, String title, String url) {

        // A null or empty url opens nothing; the title is stored as given, even if null.
        if(TextUtils.isEmpty(url)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("url", url);
        MoreActivity.startFragment(activity, WebViewFragment.class, bundle);

    }


    /**
     * Same as openWebViewWithTitle, but the bundle always carries an empty title instead of no
     * title key.
     */
    public static void openWebView(Activity activity, String url) {

        if(TextUtils.isEmpty(url)){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title","");
        bundle.putString("url", url);
        MoreActivity.startFragment(activity, WebViewFragment.class, bundle);

    }

}
