/*
 * Checks that both executeGetMethod overloads of Common still post a message to the waiting
 * handler when the GET fails, with an empty response string.
 */
package com.evneza.ilearn;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

    /** A GET that the server refuses (no such page) still answers the waiting handler, with no response. */
    @Test
    public void aFailedGetStillAnswersItsHandler() {
        List<String> responses = new ArrayList<>();
        // The handler runs on the main looper, so responses only grows while Host.until idles that
        // looper.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                responses.add(msg.getData().getString("response"));
            }
        };
        Common common = new Common(RuntimeEnvironment.getApplication(), handler);
        common.executeGetMethod("http://ilearn.example/iLearn/missing.php");
        common.executeGetMethod("http://ilearn.example/iLearn/missing.php", handler);
        // Waits for exactly one message per call; if a failed request never answered, this would
        // time out after twenty seconds.
        Host.until(() -> responses.size() == 2);
        assertEquals(Arrays.asList("", ""), responses);
    }
}
