/*
 * Base for dialogs whose content is a data-binding layout shown in a BaseOutSideDialog. The
 * constructor picks a context, inflates the layout into binding, calls initViews and sizes the
 * window to four-fifths of the screen width. It routes outside taps and the back key through
 * canDismiss to dismissDialog. showDialog and isDialogShowing act only while an unfinished
 * Activity is the context, and dismissDialog drops both the dialog and the context, so each object
 * can be shown only until its first dismissal.
 */
package com.daldania.basecommon.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldania.basecommon.R;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.ScreenUtils;

import java.lang.ref.WeakReference;

public abstract class BaseDialog<VDB extends ViewDataBinding> implements View.OnClickListener {
    public BaseOutSideDialog dialog;
    public VDB binding;
    public Context context;

    public BaseDialog(Context context) {
        this(context, -1);
    }

    /**
     * A layoutId of 0 or below defers to getDefaultLayoutId, which a subclass must override, or
     * the constructor throws IllegalStateException.
     */
    public BaseDialog(Context context, int layoutId) {
        // With no context, the top activity is used while it is still running, otherwise the
        // application; an application context is not an Activity, so showDialog then always
        // returns false.
        if (context == null) {
            Activity activity = BaseCommonUtil.getTopActivity();
            WeakReference<Activity> ref = new WeakReference<>(activity);
            activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                context = activity;
            } else {
                context = BaseCommonUtil.getApplication();
            }
        }
        this.context = context;
        dialog = new BaseOutSideDialog(this.context) {
            @Override
            public void onTouchOutside() {
                if (canDismiss()) {
                    dismissDialog();
                }
            }
        };
        // The framework's outside-cancel is off, so outside taps go through onTouchOutside and
        // canDismiss instead.
        dialog.setCanceledOnTouchOutside(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this.context), resolveLayoutId(layoutId), null, false);
        dialog.setContentView(binding.getRoot());
        // initViews runs after binding is set but before the window is sized and the listeners are
        // attached.
        initViews();

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // Division comes first: a 1080 px screen gives 1080 / 5 * 4 = 864, and 1082 also gives 864
        // because the remainder is dropped.
        p.width = ScreenUtils.getScreenWidth(context) / 5 * 4;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (canDismiss()) {
                        dismissDialog();
                    }
                    // Back is always consumed, so the dialog stays open when canDismiss is false
                    // instead of cancelling.
                    return true;
                } else {
                    return false;
                }
            }
        });

        View view = dialog.findViewById(R.id.iv_close);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    public void initViews() {
        //empty
    }

    public boolean isDialogShowing() {
        if (dialog != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                return dialog.isShowing();
            }
        }
        return false;
    }

    public boolean showDialog() {
        try {
            if (dialog != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    dialog.show();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getDefaultLayoutId() {
        throw new IllegalStateException("Pass a layout id or override getDefaultLayoutId");
    }

    public int resolveLayoutId(int layoutId) {
        return layoutId > 0 ? layoutId : getDefaultLayoutId();
    }

    public void dismissDialog() {
        try {
            if (dialog == null) {
                return;
            }
            // After the fields are nulled, showDialog and isDialogShowing return false and a
            // second dismiss returns early.
            dialog.hide();
            dialog.dismiss();
            dialog = null;
            context = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDialogWidth(int width) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = width;
        dialogWindow.setAttributes(p);
    }

    public void setDialogHeight(int height) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = height;
        dialogWindow.setAttributes(p);
    }

    /**
     * Returning false keeps the dialog open on outside taps and on the back key; the close and
     * got-it clicks in onClick dismiss regardless.
     */
    public boolean canDismiss() {
        return true;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // tv_got_it reaches this method only if a subclass registers this object as its listener,
        // since the constructor wires only iv_close.
        if (i == R.id.iv_close || i == R.id.tv_got_it) {
            dismissDialog();
        }
    }
}
