/* Stand-in for the iFlytek speech SDK's synthesizer (not served by any registry): a plain
 * stand-in. No speech engine or cloud service is reachable here, so speaking a text means: record
 * it (getSpokenTexts, for tests), then tell the listener on the main looper, as the SDK does, that
 * speaking began and completed without error (onSpeakBegin, then onCompleted(null): two messages).
 * Parameters are kept; setting "params" to null clears them all, as in the SDK. */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {
    private static final List<String> SPOKEN = new ArrayList<String>();
    private static volatile SpeechSynthesizer synthesizer;

    private final Map<String, String> params = new HashMap<String, String>();

    private SpeechSynthesizer() {
    }

    /** A new synthesizer (the latest is also kept for getSynthesizer); onInit(0) follows on the main looper. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    public synchronized boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
        return true;
    }

    public synchronized String getParameter(String key) {
        return params.get(key);
    }

    /** Returns 0 (success); the listener hears begin and completion on the main looper. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        synchronized (SPOKEN) {
            SPOKEN.add(text);
        }
        if (listener != null) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSpeakBegin();
                }
            });
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(null);
                }
            });
        }
        return 0;
    }

    /** Every text passed to startSpeaking in this process, oldest first. */
    public static List<String> getSpokenTexts() {
        synchronized (SPOKEN) {
            return new ArrayList<String>(SPOKEN);
        }
    }

    public static void clearSpokenTexts() {
        synchronized (SPOKEN) {
            SPOKEN.clear();
        }
    }
}
