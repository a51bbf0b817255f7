/*
 * Opens the referral-code screen from the index drawer and checks that it shows the driver's name
 * and code, and that its QR image decodes back to that code. The screen is reached through the
 * app's own click, so the intent carries whatever the index passes on. The image is read pixel by
 * pixel and decoded with ZXing.
 */
package com.brilelin.driver.ui.mypage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brilelin.driver.R;
import com.brilelin.driver.support.AppDriver;
import com.brilelin.driver.support.StandIn;
import com.brilelin.driver.ui.mainpage.index.IndexActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The drawer's referral-code entry shows the driver's name, code and a QR code of the code. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeJobTest {

    @BeforeClass
    public static void server() {
        StandIn.ensureRunning();
    }

    @Before
    public void fresh() {
        AppDriver.forgetStaticState();
    }

    @Test
    public void showsTheDriversCodeAsAQrCode() throws Exception {
        AppDriver.storeLogin();
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppDriver.click(index.findViewById(R.id.tv_referral_code));
        // Robolectric only records the start, so the intent is fetched and the screen is built
        // from it.
        Intent open = AppDriver.nextStartedActivity(QRCodeActivity.class);
        assertNotNull(open);
        QRCodeActivity screen = Robolectric.buildActivity(QRCodeActivity.class, open).setup().get();

        List<String> texts = AppDriver.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("张伟") && texts.contains("CD1001"));
        ImageView qr = screen.findViewById(R.id.zxingview);
        // The QR bitmap is set after the screen appears, so this waits until the ImageView holds a
        // BitmapDrawable.
        AppDriver.waitUntil("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // Pixels are copied row by row with a stride equal to the width, which is the layout
        // RGBLuminanceSource expects.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // MultiFormatReader throws if it finds no code in the image, which fails the test before
        // the assertion.
        String decoded = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
        assertEquals("CD1001", decoded);
    }
}
