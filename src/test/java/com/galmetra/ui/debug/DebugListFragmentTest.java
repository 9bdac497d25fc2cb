package com.galmetra.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.daldania.bingo.R;
import com.galmetra.activity.MoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugListFragmentTest {

    /** The debug menu lists its entries, and the first opens the app-info page with the entry's title. */
    @Test
    public void firstEntryOpensAppInfo() {
        Intent intent = new Intent().putExtra(MoreActivity.EXTRA_CLASS, DebugListFragment.class.getName());
        MoreActivity page = Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.list);
        assertEquals(5, list.getAdapter().getCount());
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_title);
        assertEquals("应用信息", title.getText().toString());

        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DebugAppInfoFragment.class.getName(), next.getStringExtra(MoreActivity.EXTRA_CLASS));
        assertEquals("应用信息", next.getStringExtra("title"));
    }
}
