/*
 * Settings screen that shows the current user's avatar, nickname and id, and sends taps on its
 * rows to web pages, other fragments, or login and logout. createContentView inflates and binds
 * the layout, and onActivityCreated fills the profile fields once. Every tap goes to
 * onViewClicked, which switches on the view id. The profile comes from App.getCurrentUser when
 * that is set, otherwise from AppUserInfoManager's user config.
 */
package com.galmetra.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.activity.MoreActivity;
import com.galmetra.bean.UserInfo;
import com.galmetra.listener.LoginHelper;
import com.galmetra.network.NetWorkConfig;
import com.galmetra.utils.AppUserInfoManager;
import com.galmetra.utils.ImageLoaderHelper;
import com.galmetra.utils.StringUtils;

/**
 * 我的-设置
 */
public class SettingFragment extends TitleBarFragment {

    @BindView(R.id.img_user_avatar)
    public ImageView imgUserAvatar;
    @BindView(R.id.item_avatar)
    public FrameLayout itemAvatar;
    @BindView(R.id.txt_user_nick_name)
    public TextView txtUserNickName;
    @BindView(R.id.item_name)
    public FrameLayout itemName;
    @BindView(R.id.txt_user_id)
    public TextView txtUserId;
    @BindView(R.id.item_id)
    public FrameLayout itemId;
    @BindView(R.id.item_customer_service)
    public FrameLayout itemCustomerService;
    @BindView(R.id.item_customer_rules)
    public FrameLayout itemCustomerRules;
    @BindView(R.id.personalized)
    public FrameLayout personalized;
    @BindView(R.id.item_unregister_account)
    public FrameLayout itemUnregisterAccount;
    @BindView(R.id.item_about_us)
    public FrameLayout itemAboutUs;
    @BindView(R.id.layout_content)
    public LinearLayout layoutContent;
    @BindView(R.id.item_kefu)
    public FrameLayout itemKefu;

    @BindView(R.id.tv_logout)
    public TextView tvLogout;

    /**
     * Takes no arguments; everything the screen shows is read from global user state in
     * onActivityCreated.
     */
    public static Fragment newInstance() {
        return new SettingFragment();
    }

    @Override
    public View createContentView(Context context,LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields from this view, and onActivityCreated relies
        // on them being set.
        View view = inflater.inflate(R.layout.activity_personal_settings,parent,false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUserInfoManager appUserInfoManager = AppUserInfoManager.getInstance();
        UserInfo userInfo = App.getCurrentUser();
        // There are three cases. A current user shows its own nickname, uid and avatar. With only
        // a user config, the screen shows a fixed label joined with App.getCurrentUserId() and the
        // config's uid. With neither, it shows just the label.
        if (userInfo != null) {
            txtUserNickName.setText(StringUtils.nullToEmpty(userInfo.nickname));
            txtUserId.setText(StringUtils.nullToEmpty(userInfo.uid));
            // A null or empty avatar URL falls back to the launcher icon from com.daldania.lock.R
            // instead of loading an image URL.
            if(!TextUtils.isEmpty(userInfo.avatar)){
                ImageLoaderHelper.getInstance().loadImage(imgUserAvatar,userInfo.avatar);
            }else {
                ImageLoaderHelper.getInstance().loadResourceImage(imgUserAvatar, com.daldania.lock.R.drawable.ic_launcher);

            }
        } else {
            if (appUserInfoManager.getUserConfig() != null) {
                ImageLoaderHelper.getInstance().loadResourceImage(imgUserAvatar, com.daldania.lock.R.drawable.ic_launcher);

                txtUserNickName.setText("游客" + App.getCurrentUserId());
                txtUserId.setText(StringUtils.nullToEmpty(appUserInfoManager.getUserConfig().uid));
            } else {
                ImageLoaderHelper.getInstance().loadResourceImage(imgUserAvatar, com.daldania.lock.R.drawable.ic_launcher);

                // In this branch txtUserId keeps whatever text the layout gives it.
                txtUserNickName.setText("游客");

            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * All seven listed ids share this handler; tapping personalized matches a case but does
     * nothing.
     */
    @OnClick({R.id.item_about_us,R.id.item_unregister_account,R.id.personalized,R.id.item_customer_rules,R.id.item_customer_service, R.id.item_kefu,R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personalized:
                break;
            case R.id.item_customer_rules:
                // item_customer_rules opens NetWorkConfig.privacyPolicyUrl and
                // item_customer_service opens userAgreementUrl; openWebView does nothing if the
                // URL is empty.
                MyFragment.openWebView(getActivity(),NetWorkConfig.privacyPolicyUrl);
                break;
            case R.id.item_customer_service:
                MyFragment.openWebView(getActivity(),NetWorkConfig.userAgreementUrl);
                break;
            case R.id.item_about_us:
                // Each tap creates a new fragment instance and hands it to MoreActivity, so
                // repeated taps open separate screens.
                MoreActivity.startFragmentInActivity(getActivity(), new AboutUsFragment());
                break;
            case R.id.item_unregister_account:
                MoreActivity.startFragmentInActivity(getActivity(), new LogoutUserFragment());
                break;
             case R.id.item_kefu:
                 MoreActivity.startFragmentInActivity(getActivity(), FeedbackFragment.newInstance());
                 break;
          case R.id.tv_logout:
                // The same button calls LoginHelper.login when AppUserInfoManager reports
                // isFlagged, and logout otherwise.
                if (AppUserInfoManager.getInstance().isFlagged()) {
                    LoginHelper.login(getActivity());
                } else {
                    LoginHelper.logout(getActivity());
                }
                break;


        }
    }
}
