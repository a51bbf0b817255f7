package com.brilelin.driver.ui.mainpage.classifyinport;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.brilelin.driver.ui.mainpage.index.IndexScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The full airport queue, opened from the dashboard's "see all". */
@RunWith(RobolectricTestRunner.class)
public class ClassifyInPortJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        IndexScreen.forgetDriverState();
        // StandIn.set takes the value as JSON text. A bare 2 is a number, while a string needs its
        // own quotes, as on the next line.
        StandIn.set("drivers.0.LoginState", "2");
        // the driver is third in the shared-car queue
        StandIn.set("enterPortQueue.2.DriverCode", "\"CD1001\"");
        AppDriver.storeLogin();
    }

    @After
    public void end() {
        IndexScreen.cleanUp();
    }

    /** Driver code and its colour, row by row. */
    private static List<String> rows(ClassifyInPortActivity list) {
        RecyclerView rv = list.findViewById(R.id.rl_caassify);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView code = rv.getChildAt(i).findViewById(R.id.driver_code);
            // A row gets " red" only when its code is drawn in main_red, giving values such as
            // "CD1001 red" or plain "CD1107".
            rows.add(code.getText() + (code.getCurrentTextColor() == list.getResources().getColor(R.color.main_red) ? " red" : ""));
        }
        return rows;
    }

    @Test
    public void theFullQueueHighlightsTheDriversOwnCode() {
        IndexActivity index = IndexScreen.open();
        AppDriver.waitUntil("see all", () -> IndexScreen.visible(index, R.id.tv_scan_all));
        AppDriver.click(index.findViewById(R.id.tv_scan_all));
        // The tap only records a start. The list screen is then opened from that intent, so the
        // intent's target is checked first.
        Intent all = IndexScreen.nextScreen();
        assertEquals(ClassifyInPortActivity.class.getName(), all.getComponent().getClassName());
        ClassifyInPortActivity list = (ClassifyInPortActivity) IndexScreen.openScreen(all);

        // Five rows, the length of the seeded queue, must be laid out before the rows are
        // compared.
        AppDriver.waitUntil("the queue", () -> rows(list).size() == 5);
        // The list must ask for serviceType 1. The value is read from the query of the first
        // matching request in the server's log.
        assertEquals("1", StandIn.requestsTo("/api/EnterPort/EnterPortList").get(0).getAsJsonObject("query").get("serviceType").getAsString());
        assertEquals("目前入港排队（5人）", ((TextView) list.findViewById(R.id.tv_port_title)).getText().toString());
        List<String> rows = rows(list);
        assertEquals("CD1001 red", rows.get(2));
        assertEquals("CD1107", rows.get(0));
        assertEquals("CD1152", rows.get(4));

        // the first driver leaves; pulling to refresh shows the driver second
        StandIn.set("enterPortQueue.0.ServiceType", "2");
        // Called directly, as the pull-to-refresh listener would call it.
        list.onRefresh();
        AppDriver.waitUntil("the shorter queue", () -> rows(list).size() == 4);
        assertEquals("CD1001 red", rows(list).get(1));
        assertEquals("目前入港排队（4人）", ((TextView) list.findViewById(R.id.tv_port_title)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_port_title).getVisibility());
    }
}
