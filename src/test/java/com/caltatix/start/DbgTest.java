package com.caltatix.start;

import com.caltatix.TestSupport;
import com.caltatix.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.PrintStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class DbgTest {
    @Test
    public void dbg() {
        TestSupport.server();
        final PrintStream orig = System.err, origOut = System.out;
        PrintStream trap = new PrintStream(new OutputStream() {
            StringBuilder sb = new StringBuilder();
            public void write(int b) {
                sb.append((char) b);
                if (sb.indexOf("Invalid ID") >= 0) { sb.setLength(0); new Throwable("TRAP").printStackTrace(orig); }
                if (b == '\n') sb.setLength(0);
            }
        }, true);
        System.setErr(trap); System.setOut(trap);
        Robolectric.buildActivity(MainActivity.class).setup();
        System.setErr(orig); System.setOut(origOut);
    }
}
