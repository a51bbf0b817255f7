/*
 * Parses reply JSON with Gson into the generic BaseData envelope and checks that only a Status of
 * 1 counts as success. Data and Message are read back unchanged whether the reply succeeded or
 * not.
 */
package com.brilelin.driver.model.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The reply envelope {Status, Message, Data}: only Status 1 is a success, whatever Data holds. */
public class BaseDataTest {

    /**
     * The anonymous TypeToken subclass keeps the generic argument, so Data is parsed as a Boolean.
     */
    private static BaseData<Boolean> reply(String json) {
        return new Gson().fromJson(json, new TypeToken<BaseData<Boolean>>() {
        }.getType());
    }

    @Test
    public void onlyStatusOneIsASuccess() {
        BaseData<Boolean> ok = reply("{\"Status\":1,\"Message\":\"成功\",\"Data\":true}");
        assertTrue(ok.isSuccess());
        assertEquals(Boolean.TRUE, ok.getData());
        // Data false does not turn a Status 1 reply into a failure.
        assertTrue(reply("{\"Status\":1,\"Data\":false}").isSuccess());
        // Zero, negative and other positive statuses all fail, and the Message is still readable.
        for (String status : new String[]{"0", "-1", "2", "401", "403"}) {
            BaseData<Boolean> failed = reply("{\"Status\":" + status + ",\"Message\":\"账号或密码错误\",\"Data\":true}");
            assertFalse(status, failed.isSuccess());
            assertEquals("账号或密码错误", failed.getMessage());
        }
        // A reply without Status is not a success either.
        assertFalse("no Status", reply("{\"Message\":\"\",\"Data\":true}").isSuccess());
    }
}
