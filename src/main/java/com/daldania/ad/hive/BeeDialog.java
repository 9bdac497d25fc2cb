/*
 * A dialog built on BaseDialog that logs its binding when its views are set up and logs each click
 * after the base class has handled it. Dismissal is always allowed.
 */
package com.daldania.ad.hive;

import android.content.Context;
import android.view.View;

import com.daldania.ad.R;
import com.daldania.ad.model.BeeInfo;
import com.daldania.basecommon.base.BaseDialog;
import com.daldania.basecommon.utils.CommonLog;

public class BeeDialog extends BaseDialog {

    public  static  final  int TYPE_PRIMARY = 100;
    public  static  final  int TYPE_SECONDARY = 200;


    public BeeDialog(Context context, int type, Object data) {
        super(context, type);
    }

    @Override
    public int resolveLayoutId(int type) {
        // Every type, TYPE_PRIMARY and TYPE_SECONDARY alike, gets this same layout.
        return R.layout.hive_bee_dialog_2;
    }

    @Override
    public void initViews() {
        super.initViews();
        CommonLog.logError("==========---binding---========="+binding);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        CommonLog.logError("==================tag===");
    }

    public  void bindInfo(BeeInfo beeInfo){

        isDialogShowing();

    }

    @Override
    public boolean canDismiss() {
        // Returns true in every state.
        return true;
    }
}
