/*
 * Serves as the application object. attachBaseContext builds the framework delegate and installs
 * multidex, then onCreate forwards to that delegate, wraps the uncaught-exception handler and
 * starts the push, speech, web-core and utility libraries. Speech requests go through
 * startSpeaking, which adds text to message. A SpeakThread plays the first entry, and the
 * synthesizer's onCompleted callback removes finished entries and starts the next one, while
 * SpeakFlag records whether a run is active.
 */
package com.brilelin.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.app.utils.DictionaryUtil;
import com.brilelin.driver.app.utils.LogUtils;
import com.brilelin.driver.app.utils.MultiPushUtils;
import com.brilelin.driver.app.utils.map.GaoDeTraceUtil;
import com.brilelin.driver.ui.mainpage.SplashActivity;
import com.jess.arms.base.App;
import com.jess.arms.base.delegate.AppDelegate;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.liys.doubleclicklibrary.helper.ViewDoubleHelper;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;

import timber.log.Timber;

public class IronAirApplication extends MultiDexApplication implements App {
    /**
     * Set by the constructor that the platform calls, and read by getInstance and the
     * error-reporting callbacks.
     */
    private static IronAirApplication ironAirApplication;

    public IronAirApplication() {
        ironAirApplication = IronAirApplication.this;
    }

    /**
     * Returns the instance the constructor stored; the null branch only runs if no instance has
     * been constructed yet.
     */
    public static IronAirApplication getInstance() {
        if (ironAirApplication == null) {
            ironAirApplication = new IronAirApplication();
        }
        return ironAirApplication;
    }

    /**
     * Created in attachBaseContext, which runs before onCreate, so the forward in onCreate finds
     * it set; getAppComponent also casts it to App.
     */
    private AppLifecycles mAppDelegate;
    /**
     * Queue of texts to speak, with index 0 the one currently playing; it is changed only while
     * holding this object's monitor, in startSpeaking and onCompleted.
     */
    private ArrayList<String> message = new ArrayList<>();
    private static String TAG = "xfSpeech";
    private SpeechSynthesizer mTts;
    private boolean SpeakFlag = false;
    private SpeakThread mSpeakThread = new SpeakThread();
    private String voicer = "xiaoyan";
    /**
     * Handler installed before onCreate ran; restartHandler passes each throwable on to it after
     * logging and reporting.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // Forwards creation to the delegate built in attachBaseContext, before the app's own
        // library setup below.
        mAppDelegate.onCreate(this);
        // This wraps the platform default handler, so uncaught exceptions are logged and reported
        // before it runs.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(restartHandler);
        LogUtils.getInstance().setDebug(false);
        JPushInterface.setDebugMode(BuildConfig.ISDEBUG);
        JPushInterface.init(this);
        AppUtils.getDeviceBrand();
        MultiPushUtils.getInstance().initMultiPush(this);
        ViewDoubleHelper.init(this, 2000);
        // A failure in utility, speech or dictionary setup shows a snackbar and is reported
        // instead of ending onCreate, and the web-core setup after the catch still runs.
        try {

            Utils.init(this);
            speakInit();
            // Below API 29 the dictionary file is loaded only when write-external-storage is
            // already granted; from API 29 on it is not loaded here.
            if (Build.VERSION.SDK_INT < 29) {
                if (AndPermission.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    DictionaryUtil.getInstance().getDictionaryFromFile(this);
                }
            }
        } catch (Exception e) {
            ArmsUtils.snackbarText(e.getMessage());
            MobclickAgent.reportError(IronAirApplication.getInstance(), e);
        }
        // Exactly API 29 forces the system WebView, while every other level initialises the QbSdk
        // core, allows its download without Wi-Fi and registers a callback that only logs.
        if (Build.VERSION.SDK_INT == 29) {
            QbSdk.forceSysWebView();//禁用腾讯包
        } else {
            QbSdk.setDownloadWithoutWifi(true);
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onViewInitFinished(boolean arg0) {
                    Log.e("x5", "" + arg0);
                }

                @Override
                public void onCoreInitFinished() {
                    Log.e("x5", "initFinish");
                }
            };
            QbSdk.initX5Environment(getApplicationContext(), cb);
        }
    }

    /**
     * Logs the synthesizer's init result code and does nothing else with it.
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            LogUtils.getInstance().d(TAG, "InitListener init() code = " + code);
        }
    };


    /**
     * Creates the synthesizer that setParam and startSpeaking use, and switches on the
     * special_voice and voiceFunction preferences on every app start.
     */
    private void speakInit() {

        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");

        mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);

        DataHelper.getInstance().setBooleanSF("special_voice", true);
        DataHelper.getInstance().setBooleanSF("voiceFunction", true);
    }

    private void mapInit() {
        GaoDeTraceUtil.getInstance().initTrace(this);
    }

    /**
     * Reapplied before each queued request, so every utterance uses the cloud engine, the voicer
     * name, speed, pitch and volume 50, stream type 3, audio focus and a wav copy at msc/tts.wav
     * under the files directory.
     */
    private void setParam() {
        mTts.setParameter("params", null);
        mTts.setParameter("engine_type", "cloud");
        mTts.setParameter("voice_name", voicer);
        mTts.setParameter("speed", "50");
        mTts.setParameter("pitch", "50");
        mTts.setParameter("volume", "50");
        mTts.setParameter("stream_type", "3");
        mTts.setParameter("request_audio_focus", "true");
        mTts.setParameter("audio_format", "wav");
        mTts.setParameter("tts_audio_path", getFilesDir().getAbsolutePath() + "/msc/tts.wav");
    }

    /**
     * Synchronised on the application, as onCompleted is, so adding to the queue and checking
     * SpeakFlag cannot interleave with the callback removing entries.
     */
    public synchronized void startSpeaking(String text) {
        // space out the four digits after the phone tail-number marker so they are read one by one
        int index = text.lastIndexOf("手机尾号");
        // When the marker is absent the text is spoken unchanged; when it ends the text, ph is
        // empty and nothing is inserted.
        if (index != -1) {
            // Takes up to four characters after the four-character marker. For "手机尾号1234的"
            // ph is "1234" and res is "1 2 3 4 ".
            String ph = text.substring(index + 4, Math.min(index + 8, text.length()));
            // Adds a space after every character except a full-width comma or ideographic full
            // stop, so ph "12，3" gives "1 2 ，3 ".
            String res = ph.replaceAll("([^\\uFF0C\\u3002])", "$1 ");
            // Only the characters right after the marker are replaced.
            text = text.substring(0, index + 4) + res + text.substring(index + 4 + ph.length());

        }

        setParam();

        // The text is queued even while a run is active, and the onCompleted chain reaches it in
        // order.
        this.message.add(text);
        // SpeakFlag becomes true when a thread starts and false only when onCompleted empties the
        // queue, so a new thread starts only when nothing is queued as speaking.
        if (!SpeakFlag) {
            SpeakFlag = true;
            mSpeakThread = new SpeakThread();
            mSpeakThread.setText(text);
            mSpeakThread.start();
        }
    }

    /**
     * Starts only the first utterance of a run off the caller's thread; later entries are started
     * straight from onCompleted.
     */
    private class SpeakThread extends Thread {
        String text;

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void run() {
            mTts.startSpeaking(text, mTtsListener);
        }
    }

    /**
     * onCompleted drives the queue, and the pause, resume and progress hooks do nothing.
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {

        @Override
        public void onSpeakBegin() {
            SpeakFlag = true;
            LogUtils.getInstance().d(TAG, "开始播放");
        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError error) {
            synchronized (IronAirApplication.this) {
                if (error != null) {
                    LogUtils.getInstance().d(TAG, error.getPlainDescription(true));
                }
                // With more than one entry the finished head is dropped and the next is spoken at
                // once. An error is logged and the queue advances the same way.
                if (message.size() > 1) {
                    message.remove(0);
                    mTts.startSpeaking(message.get(0), mTtsListener);
                } else if (message.size() == 1) {
                    // The last entry has finished, so the queue is empty and SpeakFlag false, and
                    // the next startSpeaking starts a new SpeakThread. For ["A","B"], A ends at
                    // size 2 and B plays, then B ends at size 1 and lands here.
                    message.remove(0);
                    SpeakFlag = false;
                }
            }

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 20001: session id event
            if (20001 == eventType) {
                // Each non-empty session id is sent to analytics as a custom error string.
                String sid = obj.getString("session_id");
                if (!TextUtils.isEmpty(sid)) {
                    MobclickAgent.reportError(getInstance(), "讯飞 session id =" + sid);
                }
            }
        }
    };

    /**
     * Logs the message and reports the throwable, then hands it to the handler saved in onCreate;
     * if none was saved, only the log and report happen.
     */
    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        public void uncaughtException(Thread thread, Throwable ex) {
            Timber.tag("Catch-Error").w(ex.getMessage());
            MobclickAgent.reportError(IronAirApplication.getInstance(), ex);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    };

    /**
     * Starts SplashActivity in a new task, which a non-activity context needs, then kills its own
     * process.
     */
    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mAppDelegate = new AppDelegate(base);
        mAppDelegate.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Guards against a terminate arriving before attachBaseContext has created the delegate.
        if (mAppDelegate != null)
            this.mAppDelegate.onTerminate(this);

    }

    @Override
    public AppComponent getAppComponent() {
        // Requires the delegate to also implement App, otherwise the cast throws
        // ClassCastException.
        return ((App) mAppDelegate).getAppComponent();
    }

    public String getAppKey4() {
        return getResources().getString(R.string.airplane);
    }

}
