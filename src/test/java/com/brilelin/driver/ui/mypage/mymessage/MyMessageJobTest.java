/*
 * Opens the message list from the index drawer and checks paging against messages seeded on the
 * StandIn server. Twelve messages are seeded an hour apart, together with one addressed to D1003.
 * The list must show the first ten newest first, then load the remaining two when scrolled to its
 * end. The two GetMessages requests must carry pageSize 10 with pageIndex 1 and then 2.
 */
package com.brilelin.driver.ui.mypage.mymessage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.SystemMessageResponse;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.mypage.message.systemmessage.SystemMessageAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The drawer's message entry lists the server's system messages newest first, 10 a page. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
    }

    /**
     * Titles are read from the adapter's data rather than from views, so items count even before
     * they are laid out.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> l = new ArrayList<>();
        for (SystemMessageResponse.ItemsBean m : ((SystemMessageAdapter) list.getAdapter()).getData()) l.add(m.getTitle());
        return l;
    }

    @Test
    public void listsTheMessagesAPageAtATime() {
        long now = System.currentTimeMillis();
        JsonArray messages = new JsonArray();
        for (int i = 1; i <= 12; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("Title", "通知" + i);
            m.addProperty("Contents", "内容" + i);
            // Message i is i hours old, so 通知1 is the newest of the twelve and 通知12 the oldest.
            m.addProperty("SendTime", now - i * 3600000L);
            messages.add(m);
        }
        JsonObject other = new JsonObject();
        other.addProperty("DID", "D1003");
        other.addProperty("Title", "别人的通知");
        other.addProperty("SendTime", now);
        // This entry for D1003 is newer than all twelve, yet page 1 still starts with 通知1 and the
        // total stops at 12, so it must not be listed.
        messages.add(other);
        // The messages are seeded before the screen opens, so its first request already sees them.
        StandIn.set("messages", messages.toString());
        AppDriver.storeLogin();

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppDriver.click(index.findViewById(R.id.ti_my_message));
        Intent open = AppDriver.nextStartedActivity(MyMessageActivity.class);
        assertNotNull(open);
        MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_system_message);

        AppDriver.waitUntil("page 1", () -> titles(list).size() == 10);
        assertEquals("通知1", titles(list).get(0));
        List<String> firstRow = AppDriver.visibleTexts(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(firstRow.toString(), firstRow.contains("内容1")
                && firstRow.contains(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(now - 3600000L))));

        // Scrolling to the last of the 10 loaded rows triggers page 2, which adds the remaining 2
        // for a total of 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.waitUntil("page 2", () -> titles(list).size() == 12);
        assertEquals("通知12", titles(list).get(11));
        List<JsonObject> asked = StandIn.requestsTo("/api/Users/GetMessages");
        assertEquals(2, asked.size());
        // Request i carries pageIndex i+1, so the pages are asked for in order.
        for (int i = 0; i < 2; i++) {
            assertEquals("10", asked.get(i).getAsJsonObject("query").get("pageSize").getAsString());
            assertEquals(String.valueOf(i + 1), asked.get(i).getAsJsonObject("query").get("pageIndex").getAsString());
        }
    }
}
