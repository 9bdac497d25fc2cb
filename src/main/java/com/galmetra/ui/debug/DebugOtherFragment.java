/*
 * Builds a debug screen of separate controls, all wired in onViewCreated. Two text fields save
 * their values to SP2Util as "mock_uid" and "mock_channel" and then end the process. Two URL
 * fields hand their text to MoreActivity openers, one button clears the current user, and a
 * checkbox mirrors preference 129. Each text field has a delete icon that fades in while the field
 * holds text. createContentView supplies the layout that onViewCreated then searches by id.
 */
package com.galmetra.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.daldania.bingo.R;
import com.galmetra.ActivityManager;
import com.galmetra.App;
import com.galmetra.activity.LauncherActivity;
import com.galmetra.activity.MoreActivity;
import com.galmetra.control.BusProvider;
import com.galmetra.event.RefreshUserInfoEvent;
import com.galmetra.listener.LoginHelper;
import com.galmetra.listener.SimpleTextWatcher;
import com.galmetra.preference.PreferencesUtils;
import com.galmetra.ui.TitleBarFragment;
import com.galmetra.utils.CompatUtils;
import com.galmetra.utils.PackageUtils;
import com.galmetra.utils.SP2Util;
import com.galmetra.utils.ToastUtils;

import java.io.IOException;

public class DebugOtherFragment extends TitleBarFragment {

    private void clearAppData() {
        String packageName = PackageUtils.getAppPackageName();
        // 清除app数据
        String command = "pm clear " + packageName;
        String command2 = "pm clear " + packageName + " HERE";
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(command);
            runtime.exec(command2);
        } catch (IOException e) {
            // ignore
        }
    }

    @Nullable
    @Override
    public View createContentView(Context context, LayoutInflater inflater, ViewGroup  container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_debug_other, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title comes from R.string.debug_info, not from the "title" argument that the list
        // screen puts in the bundle.
        setTitle(R.string.debug_info);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        EditText etUid = (EditText) view.findViewById(R.id.et_mock_uid);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        Button btnUid = (Button) view.findViewById(R.id.mock_uid_button);

        // A saved mock uid is put back into the field, and its delete icon is shown directly. The
        // text watcher is attached only afterwards, so it does not react to this setText.
        String uid = SP2Util.getString("mock_uid");
        if (!TextUtils.isEmpty(uid)) {
            etUid.setText(uid);
            CompatUtils.setVisibleWithFade(ivDelete, true);
        }

        etUid.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the delete icon in step with the text: visible while the field has at
                // least one character, hidden when it is empty.
                CompatUtils.setVisibleWithFade(ivDelete, !TextUtils.isEmpty(s));
            }
        });

        ivDelete.setOnClickListener(v -> {
            // Setting null empties the field, which fires the watcher above and fades the icon
            // out.
            etUid.setText(null);
        });

        btnUid.setOnClickListener(v -> {
            // The value is written first, before every activity is finished and the process is
            // killed. An empty field saves an empty string.
            SP2Util.putString("mock_uid", etUid.getText().toString());
            ActivityManager.getInstance().finishAll();
            Process.killProcess(Process.myPid());
            Intent intent = new Intent(getActivity(), LauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        Button channel = (Button) view.findViewById(R.id.mock_channel_button);
        EditText etChannel = (EditText) view.findViewById(R.id.et_mock_channel);
        ImageView ivChannelDelete = (ImageView) view.findViewById(R.id.iv_channel_delete);

        // Uses the same restore-before-watching pattern as the uid field, here for the saved mock
        // channel.
        String channelS = SP2Util.getString("mock_channel");
        if (!TextUtils.isEmpty(channelS)) {
            etChannel.setText(channelS);
            CompatUtils.setVisibleWithFade(ivChannelDelete, true);
        }

        etChannel.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CompatUtils.setVisibleWithFade(ivChannelDelete, !TextUtils.isEmpty(s));
            }
        });

        ivChannelDelete.setOnClickListener(v -> {
            etChannel.setText(null);
        });

        channel.setOnClickListener(v -> {
            // Follows the uid button's order: save "mock_channel", finish all activities, kill the
            // process, then build the launcher intent.
            SP2Util.putString("mock_channel", etChannel.getText().toString());
            ActivityManager.getInstance().finishAll();
            Process.killProcess(Process.myPid());
            Intent intent = new Intent(getActivity(), LauncherActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });

        // The first URL field has no saved value. Its button passes the typed text to
        // MoreActivity.openWebViewPage with an empty title string.
        Button btnOpenUrl1 = (Button) view.findViewById(R.id.open_url_1);
        EditText etUrl1 = (EditText) view.findViewById(R.id.et_url_1);
        ImageView ivDelete1 = (ImageView) view.findViewById(R.id.iv_delete_1);
        etUrl1.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CompatUtils.setVisibleWithFade(ivDelete1, !TextUtils.isEmpty(s));
            }
        });
        ivDelete1.setOnClickListener(v -> {
            etUrl1.setText(null);
        });
        btnOpenUrl1.setOnClickListener(v -> {
            String url = etUrl1.getText().toString();
            MoreActivity.openWebViewPage(getActivity(), "", url);
        });

        Button btnOpenUrl2 = (Button) view.findViewById(R.id.open_url_2);
        EditText etUrl2 = (EditText) view.findViewById(R.id.et_url_2);
        ImageView ivDelete2 = (ImageView) view.findViewById(R.id.iv_delete_2);
        etUrl2.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                CompatUtils.setVisibleWithFade(ivDelete2, !TextUtils.isEmpty(s));
            }
        });

        ivDelete2.setOnClickListener(v -> {
            etUrl2.setText(null);
        });
        btnOpenUrl2.setOnClickListener(v -> {
            String url = etUrl2.getText().toString();
            // The second field differs from the first only in the opener: its text goes to
            // MoreActivity.openUrl.
            MoreActivity.openUrl(getActivity(), url);
        });

        view.findViewById(R.id.tv_clear_user).setOnClickListener(v -> {
            // The user is cleared in App and in LoginHelper, and only then is RefreshUserInfoEvent
            // posted. Subscribers to that event therefore see the state after both clears.
            App.clearCurrentUser();
            LoginHelper.clearUserData();
            BusProvider.post(new RefreshUserInfoEvent());
            ToastUtils.postToast("清除成功");
        });

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.logout_checkView);
        // The checkbox reads and writes PreferencesUtils boolean key 129 directly, so each toggle
        // is stored at once.
        checkBox.setChecked(PreferencesUtils.getBoolean(129));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> PreferencesUtils.putBoolean(129, isChecked));
    }
}
