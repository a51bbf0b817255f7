/*
 * Opens MessageActivity and checks that its system-message tab and its missed-order tab list the
 * rows the server returns. Both fragments load as soon as the activity is set up, so both lists
 * are awaited together before the missed-order tab is tapped. Rows are read through their bound
 * view holders. The final checks cover the paging fields of the missed-order request and the
 * single message request.
 */
package com.brilelin.driver.ui.mypage.message;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mypage.message.missedorderrecord.MissedOrderRecordFragment;
import com.brilelin.driver.ui.mypage.message.systemmessage.SystemMessageFragment;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** §12 MessageActivity: its system-message tab and missed-order tab list what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {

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
     * Searches the tree depth first for a TextView with exactly this title and returns its parent,
     * the view a tap on the tab lands on. It returns null if no text matches.
     */
    private static android.view.View tab(android.view.View root, String title) {
        if (root instanceof android.widget.TextView && title.equals(((android.widget.TextView) root).getText().toString())) return (android.view.View) root.getParent();
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View v = tab(((android.view.ViewGroup) root).getChildAt(i), title);
                if (v != null) return v;
            }
        }
        return null;
    }

    @Test
    public void bothTabsShowTheServersLists() {
        AppDriver.storeLogin();
        MessageActivity screen = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        SystemMessageFragment messages = null;
        MissedOrderRecordFragment missed = null;
        // The fragments are found by type, so the order the manager lists them in does not matter.
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof SystemMessageFragment) messages = (SystemMessageFragment) f;
            if (f instanceof MissedOrderRecordFragment) missed = (MissedOrderRecordFragment) f;
        }
        RecyclerView messageList = messages.getView().findViewById(R.id.rv_system_message);
        RecyclerView missedList = missed.getView().findViewById(R.id.rv_missed_order_record);
        // The thresholds are at least 10 messages and 3 missed orders, so extra server rows do not
        // break the wait.
        AppDriver.waitUntil("both lists", () -> messageList.getAdapter().getItemCount() >= 10 && missedList.getAdapter().getItemCount() >= 3);
        // Idling lets the lists lay out, so view holders exist for the positions read below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        List<String> firstMessage = AppDriver.visibleTexts(messageList.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(firstMessage.toString(), firstMessage.contains("端午节出车奖励活动通知"));
        // the missed-order tab, as the driver taps it
        AppDriver.click(tab(screen.findViewById(R.id.tl_message), "未接单历史"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String[] poids = {"PO2801", "PO1801", "PO2802"};
        // Scrolling from the last position back to 0 binds each row before it is read, and ends
        // with row 0 on screen for the address check that follows.
        for (int i = poids.length - 1; i >= 0; i--) {
            missedList.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(poids[i], AppDriver.visibleTexts(missedList.findViewHolderForAdapterPosition(i).itemView).contains(poids[i]));
        }
        List<String> special = AppDriver.visibleTexts(missedList.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(special.toString(), special.contains("春熙路") && special.contains("成都东站"));

        // The missed-order request asks for page 1 with 10 rows in its JSON body.
        JsonObject asked = JsonParser.parseString(StandIn.requestsTo("/api/PickupOrders/GetNotAcceptList").get(0).get("body").getAsString()).getAsJsonObject();
        assertEquals(1, asked.get("PageIndex").getAsInt());
        assertEquals(10, asked.get("PageSize").getAsInt());
        // Switching tabs must not fetch the messages a second time.
        assertEquals(1, StandIn.requestsTo("/api/Users/GetMessages").size());
    }
}
