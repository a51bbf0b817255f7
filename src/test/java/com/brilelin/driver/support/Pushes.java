package com.brilelin.driver.support;

import com.brilelin.driver.app.jpush.PushHandleUtil;
import com.brilelin.driver.app.utils.AppUtils;
import com.brilelin.driver.common.Cache;
import com.iflytek.cloud.SpeechSynthesizer;

import java.lang.reflect.Field;

/**
 * Test support for push messages: the TransparentMessageEntity JSON the push channels carry, and
 * a reset of the static state the push handling keeps between messages (it outlives a test's
 * application).
 */
public final class Pushes {

    private Pushes() {
    }

    /** A push message as the server sends it, e.g. message(1210, "PO2001", "订单已取消"). */
    public static String message(int type, String poid, String text) {
        return "{\"Title\":\"\",\"Type\":" + type + ",\"Message\":\"" + text + "\",\"Data\":{\"POID\":\"" + poid
                + "\",\"PIDS\":[],\"Num\":1,\"Time\":\"\",\"CancelByUserType\":0}}";
    }

    /** Forgets the last handled push, the notification counter, the cached driver state and spoken texts. */
    public static void forget() {
        set(PushHandleUtil.class, null, "lastCode", -1);
        set(PushHandleUtil.class, null, "lastFrom", -1);
        set(PushHandleUtil.class, null, "lastData", "");
        set(PushHandleUtil.class, null, "goTask", true);
        PushHandleUtil.setMsgFrom(0);
        Cache.PUSH_ID = 0;
        Cache.LIVEING = 0;
        set(AppUtils.class, AppUtils.getInstance(), "driverState", -1d);
        SpeechSynthesizer.clearSpokenTexts();
    }

    private static void set(Class<?> cls, Object target, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
