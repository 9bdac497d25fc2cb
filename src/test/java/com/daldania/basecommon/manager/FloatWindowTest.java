package com.daldania.basecommon.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.daldania.basecommon.R;
import com.daldania.basecommon.utils.BaseCommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 7: the floating window opens with the content in the data-bound float_window layout, and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FloatWindowTest {

    @Test
    public void showsContentInBoundLayoutAndDismisses() {
        Application app = RuntimeEnvironment.getApplication();
        BaseCommonUtil.init(app, false);
        TextView content = new TextView(app);
        FloatWindow.getInstance().show(content, false, Gravity.TOP);
        assertTrue(FloatWindow.getInstance().isShowing);
        View window = FloatWindow.getInstance().viewList.get(0);
        assertEquals(View.VISIBLE, window.findViewById(R.id.frame_content2).getVisibility());
        assertEquals(View.GONE, window.findViewById(R.id.view_top).getVisibility());
        assertEquals(window.findViewById(R.id.frame_content2), content.getParent());
        FloatWindow.getInstance().dismiss();
        assertFalse(FloatWindow.getInstance().isShowing);
    }
}
