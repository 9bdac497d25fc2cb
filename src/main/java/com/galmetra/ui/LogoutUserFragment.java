/*
 * Account-cancellation screen: the user must tick three clauses, each by tapping its box or its
 * row, before the cancel button calls the server's logoutUser endpoint. The ticks live in three
 * boolean fields; click handling sets them and refreshClearCheckBoxes redraws the boxes from them.
 * The continue button just closes the host activity. A flagged user is refused before the clause
 * check, and a successful response logs out locally and sends the app back to MainActivity.
 */
package com.galmetra.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldania.bingo.R;
import com.galmetra.activity.MainActivity;
import com.galmetra.control.BusProvider;
import com.galmetra.event.CheckTapEvent;
import com.galmetra.event.LoginEvent;
import com.galmetra.listener.LoginHelper;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxSchedulers;
import com.galmetra.network.model.ResponseModel;
import com.galmetra.utils.AppUserInfoManager;
import com.galmetra.utils.ToastUtils;

import io.reactivex.functions.Consumer;

public class LogoutUserFragment extends TitleBarFragment {

    @BindView(R.id.layout_content)
    public LinearLayout layoutContent;
    @BindView(R.id.clear_layout_1)
    public LinearLayout clearLayout1;
    @BindView(R.id.clear_1)
    public ImageView clear1;
    @BindView(R.id.clear_layout_2)
    public LinearLayout clearLayout2;
    @BindView(R.id.clear_2)
    public ImageView clear2;
    @BindView(R.id.clear_layout_3)
    public LinearLayout clearLayout3;
    @BindView(R.id.clear_3)
    public ImageView clear3;
    @BindView(R.id.continue_use)
    public ImageButton continueUse;
    @BindView(R.id.logout_user)
    public TextView logoutUser;
    /**
     * These are set, only to true, in onViewClicked, and nothing here clears them. Once ticked, a
     * clause stays ticked for the life of this fragment instance.
     */
    public boolean clearChecked1;
    public boolean clearChecked2;
    public boolean clearChecked3;

    @Override
    public View createContentView(Context context, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned to the caller for placement rather
        // than added to container here.
        View parentView = inflater.inflate(R.layout.fragment_logout_user, container, false);
        // Fills the @BindView fields. refreshClearCheckBoxes dereferences clear1 to clear3, so
        // clicks depend on this having run.
        ButterKnife.bind(this, parentView);
        return parentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle("账号注销");
    }


    @OnClick({R.id.clear_1, R.id.clear_layout_1, R.id.clear_2, R.id.clear_layout_2, R.id.clear_3, R.id.clear_layout_3, R.id.continue_use, R.id.logout_user})
    public void onViewClicked(View view) {
        // Icon and row ids share a case, so either tap marks the same clause. A repeat tap sets
        // true again and redraws with no visible change.
        switch (view.getId()) {
            case R.id.clear_1:
            case R.id.clear_layout_1:
                clearChecked1 = true;
                refreshClearCheckBoxes();
                break;
            case R.id.clear_2:
            case R.id.clear_layout_2:
                clearChecked2 = true;
                refreshClearCheckBoxes();
                break;
            case R.id.clear_3:
            case R.id.clear_layout_3:
                clearChecked3 = true;
                refreshClearCheckBoxes();
                break;
            case R.id.continue_use:
                finishActivity();
                break;
            case R.id.logout_user:
                // The flagged check comes first, so a flagged user gets the refusal toast and no
                // request is sent, even with all three clauses ticked.
                if (AppUserInfoManager.getInstance().isFlagged()) {
                    ToastUtils.postToast("游客身份不允许注销用户");
                    break;
                }
                //发起账号注销
                if (clearChecked1 && clearChecked2 && clearChecked3) {
                    // Success and failure arrive through the two Consumers. A failure only shows
                    // an error toast and leaves the ticks set, so the user can press again.
                    ApiClient.Companion.createService().logoutUser().compose(RxSchedulers.mainThreadTransformer()).subscribe(new Consumer<ResponseModel>() {
                        @Override
                        public void accept(ResponseModel responseModel) throws Exception {
                            // On success, the local logout runs first. Then MainActivity starts
                            // while the fragment is still attached, and CheckTapEvent("home") and
                            // a LoginEvent with null and false are posted.
                            LoginHelper.logout(getActivity());
                            // Fragment.startActivity throws IllegalStateException when the
                            // fragment is not attached to an activity, which can happen if the
                            // response arrives after the user has left.
                            if (isAdded()) {
                                startActivity(new Intent(getContext(), MainActivity.class));
                            }
                            BusProvider.post(new CheckTapEvent("home"));
                            BusProvider.post(new LoginEvent(null, false));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            ToastUtils.showErrorToast(throwable);
                        }
                    });
                } else {
                    ToastUtils.postToast("您需同意所有条款，才能进行账号注销");
                }
                break;
        }
    }

    /**
     * Redraws all three boxes from the flags, not just the one clicked, so the icons always match
     * the current flag values.
     */
    private void refreshClearCheckBoxes() {

        clear1.setImageResource(clearChecked1 ? R.drawable.logout_checked_box : R.drawable.logout_box_check);
        clear2.setImageResource(clearChecked2 ? R.drawable.logout_checked_box : R.drawable.logout_box_check);
        clear3.setImageResource(clearChecked3 ? R.drawable.logout_checked_box : R.drawable.logout_box_check);
    }
}
