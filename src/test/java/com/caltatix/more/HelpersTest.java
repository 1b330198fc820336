/*
 * Checks three small helpers directly against their rules, without starting any app screen. The
 * FDCT test compares each output coefficient with the DCT-II formula computed here and confirms
 * the input block is unchanged. The cache test moves an entry's expiry around the current
 * wall-clock time. The list test measures ListViewUtil.setHeight with and without an adapter.
 */
package com.caltatix.more;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.caltatix.cache.AbDiskCache;
import com.caltatix.util.ListViewUtil;
import com.caltatix.util.dct.FDCT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first commit's small public helpers, each by its rule. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** FDCT.fDctTransform is the 2-D DCT-II of an 8x8 block: F(u,v) = C(u)C(v)/4 * sum f(x,y) cos.. cos..; input kept. */
    @Test
    public void fdctIsTheBlockDct() {
        // A fixed seed makes the block the same on every run; values lie in -128..127, the range
        // of level-shifted 8-bit samples.
        Random random = new Random(7);
        double[][] block = new double[8][8];
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                block[x][y] = random.nextInt(256) - 128;
            }
        }
        // Each row is copied before the transform so the check at the end can prove the input was
        // not modified.
        double[][] copy = new double[8][];
        for (int x = 0; x < 8; x++) {
            copy[x] = block[x].clone();
        }
        double[][] res = FDCT.fDctTransform(block);
        for (int u = 0; u < 8; u++) {
            for (int v = 0; v < 8; v++) {
                double sum = 0;
                for (int x = 0; x < 8; x++) {
                    for (int y = 0; y < 8; y++) {
                        sum += block[x][y] * Math.cos((2 * x + 1) * u * Math.PI / 16)
                                * Math.cos((2 * y + 1) * v * Math.PI / 16);
                    }
                }
                // C(0) is sqrt(0.5) and every other C is 1, so F(0,0) = sum/4 * 0.5 = sum/8, which
                // is 8 times the mean of the 64 samples.
                double expected = sum / 4 * (u == 0 ? Math.sqrt(0.5) : 1) * (v == 0 ? Math.sqrt(0.5) : 1);
                assertEquals("F(" + u + "," + v + ")", expected, res[u][v], 1e-5);
            }
            // This runs inside the u loop, so over u = 0..7 it compares all eight rows exactly,
            // with zero tolerance.
            assertArrayEquals(copy[u], block[u], 0);
        }
    }

    /** An entry is expired once its expiry (wall clock) lies before now; one left at 0 is expired. */
    @Test
    public void entryExpiresAfterItsTime() {
        long now = System.currentTimeMillis();
        AbDiskCache.Entry entry = new AbDiskCache.Entry();
        assertTrue(entry.isExpired());
        // The ±60000 ms margins keep the outcome unchanged by the little time the test itself
        // takes.
        entry.expiredTimeMillis = now - 60000;
        assertTrue(entry.isExpired());
        entry.expiredTimeMillis = now + 60000;
        assertFalse(entry.isExpired());
    }

    /** setHeight makes the list as tall as its rows plus the dividers between them; without adapter it leaves it. */
    @Test
    public void listHeightIsRowsPlusDividers() {
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 123));
        ListViewUtil.setHeight(list);
        assertEquals(123, list.getLayoutParams().height);

        final int[] heights = {10, 25, 40};
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return heights.length;
            }

            @Override
            public Object getItem(int position) {
                return heights[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new view is made on every call and given a minimum height, so measuring a row
                // yields exactly its entry in heights.
                View row = new View(parent.getContext());
                row.setMinimumHeight(heights[position]);
                return row;
            }
        });
        list.setDividerHeight(3);
        ListViewUtil.setHeight(list);
        // Three rows have two dividers between them: 10 + 25 + 40 + 2 × 3 = 81.
        assertEquals(10 + 25 + 40 + 2 * 3, list.getLayoutParams().height);
    }
}
