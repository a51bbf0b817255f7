package com.brilelin.driver;

import android.os.Looper;

import com.brilelin.driver.support.AppDriver;
import com.iflytek.cloud.SpeechSynthesizer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The speech queue of IronAirApplication.startSpeaking, which every spoken order and push goes through. */
@RunWith(RobolectricTestRunner.class)
public class IronAirApplicationTest {

    @Before
    public void fresh() {
        AppDriver.forgetStaticState();
        SpeechSynthesizer.clearSpokenTexts();
    }

    /** Waits for the app's speaking thread to hand its text over, leaving the main looper as it is. */
    private static void spoken(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (SpeechSynthesizer.getSpokenTexts().size() < count && System.currentTimeMillis() < end) Thread.sleep(5);
    }

    @Test
    public void textsWaitWhileOneIsSpokenAndPhoneTailsAreReadDigitByDigit() throws InterruptedException {
        IronAirApplication app = (IronAirApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        app.startSpeaking("手机尾号1234的乘客已上车");
        spoken(1);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the engine begins speaking
        app.startSpeaking("第二条");
        app.startSpeaking("第三条");
        assertEquals(Collections.singletonList("手机尾号1 2 3 4 的乘客已上车"), SpeechSynthesizer.getSpokenTexts());
        // each completion speaks the next queued text
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(2, SpeechSynthesizer.getSpokenTexts().size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("手机尾号1 2 3 4 的乘客已上车", "第二条", "第三条"), SpeechSynthesizer.getSpokenTexts());
        // the queue has run dry: the next text is spoken at once
        app.startSpeaking("第四条");
        spoken(4);
        assertEquals("第四条", SpeechSynthesizer.getSpokenTexts().get(3));
    }

    @Test
    public void textsArrivingTogetherAreSpokenOnceEachAndOnlyTheTailAfterTheMarkerIsSpaced() throws InterruptedException {
        IronAirApplication app = (IronAirApplication) RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        app.startSpeaking("订单1234，手机尾号1234");
        app.startSpeaking("手机尾号12");
        spoken(1);
        shadowOf(Looper.getMainLooper()).idle();
        spoken(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("订单1234，手机尾号1 2 3 4 ", "手机尾号1 2 "), SpeechSynthesizer.getSpokenTexts());
    }
}
