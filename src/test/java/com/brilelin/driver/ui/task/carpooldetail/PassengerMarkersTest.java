/*
 * Checks how the carpool detail handles passengers who share a place. The first test uses the
 * model's duplicate counter on its own. The second edits the server state so two bookings share
 * one destination, opens the screen and reads the map markers it draws. The server is started once
 * for the class, and the screen's replies are awaited before the map is read.
 */
package com.brilelin.driver.ui.task.carpooldetail;

import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.brilelin.driver.R;
import com.brilelin.driver.model.entity.response.Bookings;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.TaskScreens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

/** Passengers who share a place get markers side by side (0.001° of longitude apart), not on top of each other. */
@RunWith(RobolectricTestRunner.class)
public class PassengerMarkersTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Test
    public void placesAreComparedByTheirLeadingDigitsAndRepeatsCountUp() {
        // The model is built with null collaborators because the duplicate counter needs none of
        // them.
        CarpoolDetailModel model = new CarpoolDetailModel(null, null, null);
        Map<String, Integer> seen = new HashMap<>();
        // The first sighting of a place returns -1. Later sightings of it count up, returning 1
        // and then 2, and the shared map keeps the count between calls.
        assertEquals(-1, model.markRemoveDuplicate(seen, 104.0657, 30.657));
        // the same place up to the 4th decimal of longitude and latitude
        assertEquals(1, model.markRemoveDuplicate(seen, 104.06571234, 30.65709));
        assertEquals(2, model.markRemoveDuplicate(seen, 104.0657, 30.657));
        assertEquals(-1, model.markRemoveDuplicate(seen, 104.0658, 30.657));
        // 30.6571 differs from 30.657 in the fourth decimal, so it is a new place. Since 30.65709
        // matched earlier, the digits after the fourth are dropped rather than rounded; rounding
        // would have given 30.6571.
        assertEquals(-1, model.markRemoveDuplicate(seen, 104.0657, 30.6571));
    }

    @Test
    public void twoPassengersGoingToOnePlaceGetTwoMarkers() {
        TaskScreens.loggedIn();
        // B1002 goes where B1001 goes
        StandIn.set("trips.3.Bookings.1.DestLatitude", "30.657");
        StandIn.set("trips.3.Bookings.1.DestLongitude", "104.0657");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarpoolDetailActivity.class);
        intent.putExtra("Data", TaskScreens.trip("PO1001"));
        CarpoolDetailActivity screen = TaskScreens.open(CarpoolDetailActivity.class, intent);
        // The markers come from the screen's requests, so they are read only after the replies
        // arrive.
        TaskScreens.awaitReplies();

        Map<String, Double> lngByBooking = new TreeMap<>();
        for (Marker m : ((MapView) screen.findViewById(R.id.tm_task)).getMap().getMapScreenMarkers()) {
            // Only markers carrying a Bundle belong to bookings; any other marker on the map is
            // skipped.
            if (!(m.getObject() instanceof Bundle)) continue;
            Bookings b = (Bookings) ((Bundle) m.getObject()).getSerializable("Data");
            assertEquals(30.657, m.getPosition().latitude, 1e-9);
            // The map is keyed by booking id, so the size check below counts distinct bookings.
            lngByBooking.put(b.getBookingID(), m.getPosition().longitude);
        }
        assertEquals(2, lngByBooking.size());
        double a = lngByBooking.get("B1001"), b = lngByBooking.get("B1002");
        // The markers sit at equal offsets on either side of the shared place: 104.0647 and
        // 104.0667 give a gap of 0.002 and a midpoint of 104.0657.
        assertEquals(0.002, Math.abs(a - b), 1e-9);
        assertEquals(104.0657, (a + b) / 2, 1e-9);
    }
}
