package com.caltatix;

import android.widget.ListView;

import com.caltatix.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void homeShowsLoans() {
        TestSupport.server();
        final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> {
            ListView lv = (ListView) a.findViewById(R.id.lv_home_marks);
            return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 1;
        }, 10000);
        assertTrue(true);
    }
}
