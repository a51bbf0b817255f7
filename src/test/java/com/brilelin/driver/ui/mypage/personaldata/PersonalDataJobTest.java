/*
 * Robolectric tests of PersonalDataActivity, the driver's profile screen. One test opens the album
 * picker and follows the picked photo into DurbanActivity; another feeds in an empty cropped file
 * that the upload refuses. The third shows the stored driver's details and uploads a cropped
 * avatar. Each upload starts from onActivityResult with request 1003 and the file path under
 * "AlbumCrop.KEY_OUTPUT_IMAGE_LIST". StandIn's logged requests and state, ShadowToast and the
 * stored driver info then show what followed.
 */
package com.brilelin.driver.ui.mypage.personaldata;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.brilelin.driver.R;
import com.brilelin.driver.app.utils.UserInfoUtils;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.JsonObject;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.ui.AlbumActivity;
import com.yanzhenjie.album.ui.AlbumFragment;
import com.yanzhenjie.durban.DurbanActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen shows the stored driver; a cropped avatar is uploaded and the main screen refreshes the driver info. */
@RunWith(RobolectricTestRunner.class)
public class PersonalDataJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        StandIn.reset();
        // Resets StandIn and static app state before each test.
        AppDriver.forgetStaticState();
    }

    /** The cropper's result, as Durban hands it back (request 1003). */
    private static void cropped(PersonalDataActivity screen, File file) {
        // Builds the crop result by hand and calls onActivityResult with RESULT_OK, so no cropper
        // runs; the list holds one absolute path.
        ArrayList<String> result = new ArrayList<>();
        result.add(file.getAbsolutePath());
        screen.onActivityResult(1003, Activity.RESULT_OK, new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", result));
    }

    @Test
    public void choosingFromTheAlbumOpensItsPickerAndThePickedPhotoGoesToTheCropper() {
        AppDriver.storeLogin();
        // Storage permissions are granted before the screen opens, so choosing the album goes on
        // to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class)).setup().get();
        AppDriver.click(screen.findViewById(R.id.ll_head_upload));
        ListView items = ((ActionSheetDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 1 is the album entry (row 0 is camera, as the last test checks); performItemClick
        // fires the sheet's item listener for it.
        items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, AppDriver.nextStartedActivity(AlbumActivity.class)).setup().get();
        // Waits until the picker's first fragment is an AlbumFragment before handing it a result.
        AppDriver.waitUntil("the picker", () -> album.getSupportFragmentManager().getFragments().get(0) instanceof AlbumFragment);
        // the media store is empty here: the photo is handed in as the picker returns it
        AlbumFile photo = new AlbumFile();
        photo.setPath("/sdcard/DCIM/head.jpg");
        album.onAlbumResult(new ArrayList<>(java.util.Collections.singletonList(photo)));
        Intent[] crop = new Intent[1];
        // The lambda stores the found intent in a one-element array, so it can be read after
        // waitUntil returns.
        AppDriver.waitUntil("the cropper", () -> (crop[0] = AppDriver.nextStartedActivity(DurbanActivity.class)) != null);
        assertTrue(album.isFinishing());
        // The cropper's extras must carry the picked path, and the picker must be finishing.
        assertTrue(crop[0].getExtras().toString().contains("/sdcard/DCIM/head.jpg"));
    }

    @Test
    public void anUploadTheServerRefusesShowsItsMessageAndKeepsTheAvatar() throws Exception {
        AppDriver.storeLogin();
        PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class)).setup().get();
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.jpg");
        // createNewFile returns false when the file already exists, so an existing file passes
        // only if it is empty.
        assertTrue(empty.createNewFile() || empty.length() == 0);
        cropped(screen, empty);
        AppDriver.waitUntil("the refusal", () -> "请选择头像图片".equals(ShadowToast.getTextOfLatestToast()));
        // StandIn's driver record and the locally stored driver info both keep the old avatar
        // path.
        assertEquals("/upload/avatar/D1001.png", StandIn.state().getAsJsonArray("drivers").get(0).getAsJsonObject().get("Avatar").getAsString());
        assertEquals("/upload/avatar/D1001.png", UserInfoUtils.getInstance().getDriverInfo(RuntimeEnvironment.getApplication()).getAvatar());
        // A cancelled crop with no data sends nothing, so the refused request stays the only
        // upload.
        screen.onActivityResult(1003, Activity.RESULT_CANCELED, null);
        assertEquals(1, StandIn.requestsTo("/api/Driver/DriverInfo/UploadAvatar").size());
    }

    @Test
    public void showsTheDriverAndUploadsACroppedAvatar() throws Exception {
        AppDriver.storeLogin();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppDriver.click(index.findViewById(R.id.rl_head_cord));
        // The profile screen is reached from the main screen's head card; its started intent is
        // captured to build it.
        Intent open = AppDriver.nextStartedActivity(PersonalDataActivity.class);
        assertNotNull(open);
        PersonalDataActivity screen = Robolectric.buildActivity(PersonalDataActivity.class, open).setup().get();

        List<String> texts = AppDriver.visibleTexts(screen);
        // The phone and ID numbers appear masked, keeping only their leading and trailing digits.
        for (String shown : new String[]{"CD1001", "张伟", "138****8000", "5101**********4513", "成都蓉城出行服务有限公司", "成都市"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }

        AppDriver.click(screen.findViewById(R.id.ll_head_upload));
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView items = sheet.getListView();
        assertEquals(screen.getString(R.string.camera), items.getAdapter().getItem(0));
        assertEquals(screen.getString(R.string.photo_album_select), items.getAdapter().getItem(1));
        // The sheet is dismissed without choosing; the upload below is driven through
        // onActivityResult.
        sheet.dismiss();

        // the album/camera picker and the cropper hand back the cropped file as Durban's result
        File cropped = new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            // Ten bytes are written, so the logged upload body can be recognised by name and size
            // as "crop.jpg (10 bytes)".
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9});
        }
        cropped(screen, cropped);

        AppDriver.waitUntil("the upload", () -> "更换成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> uploads = StandIn.requestsTo("/api/Driver/DriverInfo/UploadAvatar");
        assertEquals(1, uploads.size());
        // The upload's query parameter type must be DriverAvatar.
        assertEquals("DriverAvatar", uploads.get(0).getAsJsonObject("query").get("type").getAsString());
        assertTrue(uploads.get(0).get("body").getAsString().contains("crop.jpg (10 bytes)"));
        // The new avatar path is read from StandIn's state after the upload rather than fixed in
        // the test.
        String avatar = StandIn.state().getAsJsonArray("drivers").get(0).getAsJsonObject().get("Avatar").getAsString();

        // the main screen's presenter reloads the driver info and stores the new avatar
        AppDriver.waitUntil("the refreshed driver info",
                () -> avatar.equals(UserInfoUtils.getInstance().getDriverInfo(RuntimeEnvironment.getApplication()).getAvatar()));
        // The driver info is fetched exactly once during this flow.
        assertEquals(1, StandIn.requestsTo("/api/Driver/DriverInfo/GetCurrentDriverInfo").size());
    }
}
