/*
 * Generic container that shows one Fragment named by the "class" extra. The class is loaded by
 * reflection, given the intent extras as arguments and placed with FragmentUtils.replaceFragment.
 * onOperat calls and back presses go to that fragment when it is found by its simple class name
 * and implements OperatListener. The static helpers build the launch intents from a fragment class
 * name and a bundle. For WebAdFragment with the web_ad_use_alone_process preference set, they
 * target MoreAdActivity instead. The web helpers fill bundles with Constans keys before
 * delegating.
 */
package com.galmetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.daldania.bingo.R;
import com.galmetra.Constans;
import com.galmetra.listener.OperatListener;
import com.galmetra.ui.WebAdFragment;
import com.galmetra.ui.WebViewFragment;
import com.galmetra.utils.FragmentUtils;
import com.galmetra.utils.SP2Util;

/**
 * 更多界面
 */
public class MoreActivity extends MyActivity implements OperatListener {

    public static final String TINT_SHOW = "tint_show";
    public static final String TINT_COLOR = "tint_color";
    /**
     * Dialog模式显示
     */
    public static final String IS_DIALOG = "isDialog";
    /**
     * 用于传递Class的类名参数
     */
    public static final String EXTRA_CLASS = "class";
    public static final String IS_FULL_SCREEN = "is_full_screen";

    /**
     * An empty or missing class extra does nothing and leaves the content empty. A non-Fragment
     * class, or any exception during loading or construction, finishes the activity.
     */
    private void openFragmentFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String cz = intent.getStringExtra(EXTRA_CLASS);
            if (!TextUtils.isEmpty(cz)) {
                try {
                    // Class.newInstance needs an accessible no-argument constructor; otherwise it
                    // throws into the catch below.
                    Object fragmentObj = Class.forName(cz).newInstance();
                    if (fragmentObj instanceof Fragment) {
                        Fragment fragment = (Fragment) fragmentObj;
                        // The whole extras bundle, "class" entry included, becomes the fragment's
                        // arguments.
                        Bundle bundle = getIntent().getExtras();
                        if (bundle != null)
                            fragment.setArguments(bundle);
                        // onOperat and onBackPressed later look the fragment up by its simple
                        // class name as tag, so they reach it only if replaceFragment adds it
                        // under that tag.
                        FragmentUtils.replaceFragment(this, fragment);
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }
    }

    @Override
    public void onOperat(int id, Bundle args) {
        Intent intent = getIntent();
        if (intent != null) {
            String cz = intent.getStringExtra(EXTRA_CLASS);
            if (!TextUtils.isEmpty(cz)) {
                try {
                    Class<?> clazz = Class.forName(cz);
                    Fragment fragment = getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
                    if (fragment != null && fragment.isAdded() && fragment instanceof OperatListener) {
                        ((OperatListener) fragment).onOperat(id, args);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void finish() {
      super.finish();
    }
    
  
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result -1 (RESULT_OK) also finishes this container. A child
        // started by startFragmentWithFlags from here uses request 0 and is ignored by this check.
        switch (requestCode) {
            case 1:
                if (resultCode == -1) {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        if (intent != null) {
            String cz = intent.getStringExtra(EXTRA_CLASS);
            if (TextUtils.isEmpty(cz)) {
                return;
            }
            try {
                Class<?> clazz = Class.forName(cz);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(clazz.getSimpleName());
                if (fragment != null && fragment.isAdded() && fragment instanceof OperatListener) {
                    ((OperatListener) fragment).onOperat(5, null);
                } else {
                    super.onBackPressed();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Only on a fresh start. After a recreation the fragment manager restores the fragment, so
        // a second one is not added.
        if (savedInstanceState == null) {
            openFragmentFromIntent();
        }

        setupContentView();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new intent resets the layout and replaces the fragment with one built from the new
        // extras.
        setContentView(R.layout.activity_main);
        openFragmentFromIntent();

        setupContentView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause are reported to Umeng so each visit to this screen is counted.
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 以Activity的模式打开一个Fragment
     * @param activity Activity
     * @param fragment Fragment
     */
    public static void startFragmentInActivity(Activity activity, Fragment fragment) {
        // Only the class name and arguments travel in the intent. A fresh instance is built by
        // reflection, so any other state of the given fragment is lost.
        if (activity != null && fragment != null) {
            Class<? extends Fragment> cz = fragment.getClass();
            Intent intent = new Intent(activity, MoreActivity.class);
            intent.putExtra(MoreActivity.EXTRA_CLASS, cz.getName());
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
        }
    }
     
    /**
     * 根据Fragment.class的反射信息，直接启动这个Fragment
     *
     */
    public static void startFragment(Context context, Class<? extends Fragment> clazz, Bundle bundle) {
        // Flags -1 add nothing, because startFragmentWithFlags adds flags only when they are above
        // 0.
        startFragmentWithFlags(context, clazz, bundle, -1);
    }

    public static void startFragmentForResult(FragmentActivity context, Class<? extends Fragment> clazz,
                                               Bundle bundle, int request) {
        if (context != null) {
            Intent intent = new Intent(context, MoreActivity.class);
            // 单开新进程WebView
            if (SP2Util.getBoolean("web_ad_use_alone_process") && clazz.getSimpleName().equals("WebAdFragment")) {
                if (clazz.getSimpleName().equals("WebAdFragment")) {
                    clazz = WebAdFragment.class;
                }

                intent = new Intent(context, MoreAdActivity.class);
            }

            intent.putExtra(MoreActivity.EXTRA_CLASS, clazz.getName());
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            Logger.d("web_ad_use_alone_process start time %s", System.currentTimeMillis());
            // The result comes back to the caller's onActivityResult with the caller's request
            // code.
            context.startActivityForResult(intent, request);
        }
    }

    /**
     * Puts the url, task id and time-record flag under Constans keys, then opens WebAdFragment
     * through startFragment, which may route it to MoreAdActivity.
     */
    public static void openWebAdPage(Context context, String url, String taskId, String title, String isShowTime, String appid) {
        Bundle bundle = new Bundle();
        bundle.putString(Constans.WEBVIEW_URL, url);
        bundle.putString(Constans.TASK_ID, taskId);
        bundle.putString(Constans.IS_SHOW_TIME_RECORD, isShowTime);

        startFragment(context, WebAdFragment.class, bundle);
    }

    public static void openUrl(Context context, String url) {
        // Opens the url with a null task id and time-record flag.
        MoreActivity.openWebAdPage(context, url, null, null, null, null);
    }

    /**
     * 根据Fragment.class的反射信息，直接启动这个Fragment
     * @param context Context
     * @param clazz   Class
     */
    public static void startFragmentWithFlags(Context context, Class<? extends Fragment> clazz,
                                              Bundle bundle, int flags) {
        if (context != null) {
            Intent intent = new Intent(context, MoreActivity.class);

            // 单开新进程WebView
            if (SP2Util.getBoolean("web_ad_use_alone_process") && clazz.getSimpleName().equals("WebAdFragment")) {
                if (clazz.getSimpleName().equals("WebAdFragment")) {
                    clazz = WebAdFragment.class;
                }

                intent = new Intent(context, MoreAdActivity.class);
            }

            intent.putExtra(MoreActivity.EXTRA_CLASS, clazz.getName());
            // For example, -1 and 0 add no flags, while a positive value is added as intent flags.
            if (flags > 0) {
                intent.addFlags(flags);
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // From an Activity the page is started for result with request code 0; from any other
            // context it is started plainly.
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, 0);
            } else {
                context.startActivity(intent);
            }
        }
    }

    public static void openWebViewPage(Context context, String title, String url){
        // Passes -1, so no intent flags are added.
        openWebViewPageForResult(context, title, url, -1);
    }

    public static void openWebViewPageForResult(Context context,String title, String url, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString(Constans.WEBVIEW_TITLE, title);
        bundle.putString(Constans.WEBVIEW_URL, url);
        startFragmentWithFlags(context, WebViewFragment.class, bundle,flag);
    }

    /**
     * The app id goes under the Constans.baidu_appid key, and the page opens in WebViewFragment
     * through startFragment.
     */
    public static void openWebPageWithParams(Context context, String url, String taskId, String title, String time_enable, String needParam, String appId){
        Bundle bundle = new Bundle();
        bundle.putString(Constans.WEBVIEW_URL, url);
        bundle.putString(Constans.TASK_ID, taskId);
        bundle.putString(Constans.IS_SHOW_TIME_RECORD, time_enable);
        bundle.putString(Constans.baidu_appid, appId);
        startFragment(context, WebViewFragment.class, bundle);
    }
}
