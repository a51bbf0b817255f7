/*
 * Exercises AddPassengersActivity, opened for trip PO1001 as the carpool detail opens it, where
 * the driver enters airport passengers by hand. The first test walks through every sub-screen: the
 * flight look-up, the address picker, the seat-count dialog, a camera photo read as an ID card and
 * a typed ID, then the flight check and the final booking request. The second test drives submit
 * and check with fields missing, unchecked, invalid or already booked, and shows that no booking
 * is ever sent. Event-bus posts are recorded in a ScanJobTest.Posts instance, and requests are
 * read back from StandIn to see what the screen sent.
 */
package com.brilelin.driver.ui.task.addpassengers.addpassengers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.DataHelper;
import com.brilelin.driver.model.entity.HistoryPoiInfo;
import com.brilelin.driver.model.entity.response.FlightDataNew;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.task.addpassengers.address.AddressActivity;
import com.brilelin.driver.ui.task.addpassengers.scan.ScanJobTest;
import com.brilelin.driver.ui.task.addpassengers.travelfloat.TravelFloatActivity;
import com.brilelin.driver.ui.widget.group.ImageEditImageView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding airport passengers by hand to a trip, with their flight, destination, phone and ID cards. */
@RunWith(RobolectricTestRunner.class)
public class AddPassengersJobTest {

    /**
     * LI_NA is the number the server returns when the ID photo is read; WANG_QIANG is typed in,
     * and later marked as already booked on the flight.
     */
    private static final String LI_NA = "510122199007182623", WANG_QIANG = "500103198809263016";
    private static final String VERIFY = "/api/Booking/VerifyPassengerSingleFlight", ADD = "/api/Booking/DriverAddBooking";

    /**
     * Registered on the default EventBus in open(), so it sees the driverAddBid post that tells
     * the trip screen to reload.
     */
    private final ScanJobTest.Posts posts = new ScanJobTest.Posts();
    private AddPassengersActivity screen;

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void open() {
        StandIn.reset();
        AppDriver.forgetStaticState();
        AppDriver.storeLogin();
        EventBus.getDefault().register(posts);
        // Camera and storage permissions are granted up front, so the ID photo flow goes straight
        // to the camera intent instead of asking for permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // as the carpool detail's "add passenger" builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddPassengersActivity.class).putExtra("POID", "PO1001");
        screen = Robolectric.buildActivity(AddPassengersActivity.class, intent).setup().get();
    }

    /**
     * Clicks a control, checks which screen it started, and builds that screen from the recorded
     * intent; what the sub-screen picks shows up in this screen's fields once it finishes.
     */
    private <T extends Activity> T follow(int control, Class<T> screenClass) {
        AppDriver.click(screen.findViewById(control));
        Intent intent = AppDriver.nextStartedActivity();
        assertEquals(screenClass.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screenClass, intent).setup().get();
    }

    /**
     * Reads the text an ImageEditImageView field shows; the sub-screens and dialogs fill these in.
     */
    private String field(int id) {
        return ((ImageEditImageView) screen.findViewById(id)).getText();
    }

    /**
     * The container of ID rows, which holds one row per seat chosen.
     */
    private LinearLayout idRows() {
        return screen.findViewById(R.id.ll_certification_on);
    }

    private EditText idRow(int i) {
        return idRows().getChildAt(i).findViewById(R.id.edt_content);
    }

    /**
     * The check button sits inside the seat field's layout, so it is looked up there rather than
     * on the screen.
     */
    private void verify() {
        AppDriver.click(screen.findViewById(R.id.iev_seat).findViewById(R.id.tv_function));
    }

    private void submit() {
        AppDriver.click(screen.findViewById(R.id.tv_submit));
    }

    /**
     * The screen sends flight dates as the current day in yyyy-MM-dd, so the expected value is
     * built the same way.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void manualAddSendsTheEnteredPassengersAndFlight() throws Exception {
        // the flight, looked up by number
        TravelFloatActivity flight = follow(R.id.iev_flight, TravelFloatActivity.class);
        ((EditText) flight.findViewById(R.id.edt_travel_num)).setText("ca4193");
        // Lower-case input is sent upper-cased: ca4193 is looked up and shown as CA4193, with
        // today's date in the query.
        AppDriver.click(flight.findViewById(R.id.ll_port));
        AppDriver.waitUntil("the flight", flight::isFinishing);
        assertEquals("CA4193", field(R.id.iev_flight));
        JsonObject lookUp = StandIn.requestsTo("/api/Trips/GetAirlineInfo").get(0).getAsJsonObject("query");
        assertEquals("CA4193", lookUp.get("flightNo").getAsString());
        assertEquals(today(), lookUp.get("date").getAsString());

        // the destination, among the places around the driver
        DataHelper.getInstance().SetStringSF("lat", "30.6570");
        // The address screen lists places around the stored last fix; lat and lon are stored as
        // strings.
        DataHelper.getInstance().SetStringSF("lon", "104.0657");
        AddressActivity address = follow(R.id.iev_address, AddressActivity.class);
        RecyclerView places = address.findViewById(R.id.rv_address);
        AppDriver.waitUntil("the places", () -> places.getAdapter().getItemCount() > 0);
        // The list is measured and laid out by hand in a 1000 by 1000 pixel box, so its first view
        // holder exists to be clicked.
        places.measure(0, 0);
        places.layout(0, 0, 1000, 1000);
        AppDriver.click(places.findViewHolderForAdapterPosition(0).itemView);
        // Picking a place closes the picker at once, with no server reply to wait for.
        assertTrue(address.isFinishing());
        String destination = field(R.id.iev_address);
        assertFalse(destination.isEmpty());

        // two seats, a phone number, one ID card read from its photo and one typed
        AppDriver.click(screen.findViewById(R.id.iev_seat));
        // Position 1 in the seat-count list is two seats, so two ID rows appear.
        ListView seats = AppDriver.dialogWith(R.id.widget_num_list).findViewById(R.id.widget_num_list);
        seats.performItemClick(null, 1, 1);
        assertEquals(2, idRows().getChildCount());
        ((ImageEditImageView) screen.findViewById(R.id.iev_phone)).getEditTextView().setText("13912345678");
        // The photo is sent to the server with cardType=2, and the server's answer fills the first
        // row.
        takeIdPhoto(0);
        AppDriver.waitUntil("the ID card read", () -> LI_NA.equals(idRow(0).getText().toString()));
        assertTrue(StandIn.requests().toString().contains("cardType=2 file="));
        idRow(1).setText(WANG_QIANG.toLowerCase());

        // the flight check, then the booking
        verify();
        // A passed check disables both ID rows, which is how the screen marks the passengers as
        // checked.
        AppDriver.waitUntil("the passengers checked", () -> !idRow(0).isEnabled() && !idRow(1).isEnabled());
        JsonObject check = ScanJobTest.lastBody(VERIFY);
        assertEquals("CA4193", check.get("FlightNo").getAsString());
        assertEquals(today(), check.get("FlightDate").getAsString());
        // The check sends the ID numbers in row order as a JSON array.
        assertEquals("[\"" + LI_NA + "\",\"" + WANG_QIANG + "\"]", check.get("IDCardNos").toString());
        submit();
        // Success shows a message dialog, not a toast, and its text counts the two passengers.
        AppDriver.waitUntil("the success dialog", () -> AppDriver.dialogWith(R.id.widget_alert_msg) != null);
        Dialog done = AppDriver.dialogWith(R.id.widget_alert_msg);
        assertEquals(screen.getString(R.string.successfully_adding_passengers_hint) + "2名",
                ((TextView) done.findViewById(R.id.widget_alert_msg)).getText().toString());
        // Confirming closes the screen and posts driverAddBid with the POID, so the trip screen
        // reloads.
        AppDriver.click(done.findViewById(R.id.widget_alert_pos));
        assertTrue(screen.isFinishing());
        assertTrue("the trip screen reloads", posts.driverAddBid.contains("PO1001"));

        // The booking request carries everything entered: flight and date, phone, the chosen place
        // and its latitude, the pick-up address, two seats, TripType 1, and the passenger list
        // whose first name came from the ID read.
        JsonObject sent = ScanJobTest.lastBody(ADD);
        assertEquals("PO1001", sent.get("POID").getAsString());
        assertEquals("CA4193", sent.get("FlightNo").getAsString());
        assertEquals(today(), sent.get("FlightDate").getAsString());
        assertEquals("13912345678", sent.get("ContactNumber").getAsString());
        assertEquals(destination, sent.get("DestAddress").getAsString());
        assertEquals(30.657, sent.get("DestLatitude").getAsDouble(), 1e-6);
        assertEquals("成都双流国际机场", sent.get("PickupAddress").getAsString());
        assertEquals(2, sent.get("SeatNum").getAsInt());
        assertEquals(1, sent.get("TripType").getAsInt());
        JsonArray people = sent.getAsJsonArray("ValidatePassengerInfos");
        assertEquals("李娜", people.get(0).getAsJsonObject().get("Name").getAsString());
        assertEquals(WANG_QIANG, people.get(1).getAsJsonObject().get("IDCardNo").getAsString());
        // The server has stored the new booking under PO1001.
        assertTrue(ScanJobTest.trip("PO1001").get("Bookings").toString().contains(WANG_QIANG));
    }

    /** Taps the row's camera button and hands in a photo as the camera app would. */
    private void takeIdPhoto(int row) throws Exception {
        // The row's camera button starts an image-capture intent for a result; the photo must be
        // written where that intent's EXTRA_OUTPUT points, under id_phone_cach on external
        // storage.
        AppDriver.click(idRows().getChildAt(row).findViewById(R.id.iv_function));
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStorageDirectory(), "id_phone_cach/" + output.getLastPathSegment());
        // A blank 64 by 40 bitmap is written as PNG so the file exists when the result comes back.
        Bitmap picture = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with no data is what a camera that wrote to EXTRA_OUTPUT returns; the screen
        // then reads the file itself.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void submitAndCheckRefuseMissingOrUncheckedFields() {
        // Submit checks the fields in a fixed order and stops at the first gap: destination, then
        // phone, then ID, each with its own toast.
        submit();
        assertEquals(screen.getString(R.string.arrive_station_hint), ShadowToast.getTextOfLatestToast());
        // A place is posted on the airport_go tag, as the address picker would post it, instead of
        // opening that screen.
        HistoryPoiInfo place = new HistoryPoiInfo();
        place.name = place.address = "天府广场";
        place.location = new LatLonPoint(30.657, 104.0657);
        EventBus.getDefault().post(place, "airport_go");
        submit();
        assertEquals(screen.getString(R.string.passenger_phone_hint), ShadowToast.getTextOfLatestToast());
        ((ImageEditImageView) screen.findViewById(R.id.iev_phone)).getEditTextView().setText("13912345678");
        submit();
        assertEquals(screen.getString(R.string.add_passenger_id_hint), ShadowToast.getTextOfLatestToast());

        // The check asks for a flight first and then for at least one ID.
        verify();
        assertEquals(screen.getString(R.string.flight_hint), ShadowToast.getTextOfLatestToast());
        // A minimal flight, with number, planned departure time and arrival coordinates, is posted
        // on the flight tag.
        JsonObject flight = new JsonObject();
        flight.addProperty("FlightNo", "CA4193");
        flight.addProperty("FlightDeptimePlanDate", System.currentTimeMillis());
        flight.addProperty("ArrLatitude", "30.5785");
        flight.addProperty("ArrLongitude", "103.9471");
        EventBus.getDefault().post(new Gson().fromJson(flight, FlightDataNew.class), "flight");
        verify();
        assertEquals(screen.getString(R.string.iDCardNo_hint), ShadowToast.getTextOfLatestToast());

        // The last character is changed to 4, which the server's check later marks invalid;
        // submitting before any check is refused as unchecked.
        idRow(0).setText(LI_NA.substring(0, 17) + "4");
        submit();
        assertEquals("unchecked", screen.getString(R.string.passenger_qualification_hint), ShadowToast.getTextOfLatestToast());
        // The check redraws the ID rows, so the old row is kept to detect the redraw; only one
        // check request has gone out so far.
        EditText unchecked = idRow(0);
        verify();
        AppDriver.waitUntil("the rows redrawn", () -> idRow(0) != unchecked);
        assertEquals(1, StandIn.requestsTo(VERIFY).size());
        // After the check the same number is refused as invalid, and still no booking is sent.
        submit();
        assertEquals("invalid", screen.getString(R.string.passenger_qualification_true_hint), ShadowToast.getTextOfLatestToast());

        // a passenger already booked on the flight
        bookOnCA4193(WANG_QIANG);
        // With this ID booked on the same flight in the server data, the check shows a warning
        // dialog naming it, and submit repeats that warning as a toast.
        idRow(0).setText(WANG_QIANG);
        verify();
        AppDriver.waitUntil("the check", () -> StandIn.requestsTo(VERIFY).size() == 2);
        AppDriver.waitUntil("the warning", () -> (WANG_QIANG + screen.getString(R.string.already_flight_booking)).equals(
                ((TextView) AppDriver.dialogWith(R.id.widget_alert_msg).findViewById(R.id.widget_alert_msg)).getText().toString()));
        submit();
        assertEquals(WANG_QIANG + screen.getString(R.string.already_flight_booking), ShadowToast.getTextOfLatestToast());

        // Across every refusal above, no booking request reached the server and the screen stayed
        // open.
        assertEquals(0, StandIn.requestsTo(ADD).size());
        assertFalse(screen.isFinishing());
    }

    /**
     * Edits the server data so the first booking found on flight CA4193 lists a passenger with the
     * given ID; StandIn.set takes a dotted path of array indices and a JSON text value. Fails the
     * test if no booking on that flight exists.
     */
    private static void bookOnCA4193(String idCardNo) {
        JsonArray trips = StandIn.state().getAsJsonArray("trips");
        for (int t = 0; t < trips.size(); t++) {
            JsonArray bs = trips.get(t).getAsJsonObject().getAsJsonArray("Bookings");
            for (int b = 0; b < bs.size(); b++) {
                JsonElement no = bs.get(b).getAsJsonObject().get("FlightNo");
                if (no != null && "CA4193".equals(no.getAsString())) {
                    StandIn.set("trips." + t + ".Bookings." + b + ".Passengers", "[{\"Name\":\"王强\",\"IDCardNo\":\"" + idCardNo + "\"}]");
                    return;
                }
            }
        }
        throw new AssertionError("no booking on CA4193");
    }
}
