/*
 * Shows a small square loading dialog with a message and a 15-second timeout. showDialog sets
 * timedOut to true and schedules a task that, if still pending after 15 s, sets timedOut back to
 * false, shows a retry toast and dismisses the dialog. dismissDialog cancels that pending task, so
 * closing early suppresses the toast. The constructor stores the message before calling initViews,
 * because initViews puts it into the text view and creates the Handler that showDialog needs.
 */
package com.daldania.ad.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.daldania.ad.R;
import com.daldania.ad.databinding.CommonBaseDialogLoading3Binding;
import com.daldania.basecommon.base.BaseDialog;
import com.daldania.basecommon.utils.DensityUtils;

public class AdvLoadDialog extends BaseDialog<CommonBaseDialogLoading3Binding>  {
    public String message;
    public boolean timedOut = false;
    public Object data;

    public Handler handler;

    public AdvLoadDialog(Context context, String message, Object data) {
        super(context);
        this.message = message;
        this.data = data;
        initViews();
    }

    @Override
    public int getDefaultLayoutId() {
        return R.layout.common_base_dialog_loading3;
    }

    /**
     * 显示弹窗
     */
    @Override
    public boolean showDialog() {
        // timedOut is true while the 15 s timer is pending and false once it has fired.
        timedOut = true;
        if (handler != null && context != null) {
            // Clearing earlier callbacks means a second showDialog restarts the 15 s window rather
            // than leaving two timers running.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    timedOut = false;
                    Toast.makeText(context, "网络不太稳定~ 请重试", Toast.LENGTH_SHORT).show();
                    dismissDialog();
                }
            }, 15000L);
        }
        return super.showDialog();
    }

    @Override
    public void initViews() {
        super.initViews();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 110 dp square, converted to pixels for this device's density.
        lp.width = DensityUtils.dp2px(context, 110.0F);
        lp.height = DensityUtils.dp2px(context, 110.0F);
        window.setAttributes(lp);

        binding.tvProgressDesc.setText(message);
        binding.tvProgressDesc.setTextColor(Color.WHITE);

        // If initViews runs again, callbacks on the old Handler are cancelled before it is
        // replaced, so a stale timer cannot dismiss the dialog.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Handler() binds to the calling thread's Looper, so the dialog has to be built on a
        // thread that has one, such as the main thread.
        handler = new Handler();
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public boolean canDismiss() {
        return false;
    }
}
