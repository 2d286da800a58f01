/*
 * Robolectric test of QR login, opened via createIntent from the home screen against the stub
 * member service. It waits for the QR image, decodes its bitmap with ZXing and checks the device
 * login URL. It lets the screen poll for a while, then flips the stub's login state and expects
 * the screen to finish with RESULT_OK.
 */
package com.lansatec.app.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lansatec.app.AppTestSupport;
import com.lansatec.stubserver.StubServer;
import com.lansatec.tordavio.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * QR login, started as its caller starts it (createIntent) in the app started from its launcher;
 * the stub member service says logged in only once the test has "scanned" the code.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberLoginActivityTest {

    @Rule
    public final TestRule server = AppTestSupport.server();

    @Test
    public void showsTheLoginQrCodeAndFinishesWithOkOnceLoggedIn() throws Exception {
        Activity home = AppTestSupport.openHome();
        MemberLoginActivity login = (MemberLoginActivity) AppTestSupport.start(MemberLoginActivity.createIntent(home));
        ImageView qr = login.findViewById(R.id.img_qr_login);
        AppTestSupport.waitFor(() -> qr.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());

        // The bitmap is the service's QR content, as a phone would read it
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // The QR side is 29/48 of the screen height, multiplied before dividing in int arithmetic.
        // For example, a height of 960 gives 960*29/48 = 580 pixels.
        int side = login.getResources().getDisplayMetrics().heightPixels * 29 / 48;
        assertEquals(side, bitmap.getWidth());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills the array row by row in ARGB, with a stride equal to the width, which is
        // the layout RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer thresholds the luminance to black and white before QRCodeReader decodes
        // it, so this reads the code the way a scanner would.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("http://member.example/login?device=stub-device", content);

        // Not logged in: the screen stays while the check keeps asking
        AppTestSupport.idle(2500);
        // After 2.5 s of idling, the screen must still be open, since the stub still says logged
        // out.
        assertFalse(login.isFinishing());

        // Replacing the stub's state response is what the next poll sees. From then on the screen
        // finishes with RESULT_OK.
        StubServer.put("/member/login/state.json", "{\"login\":true}".getBytes(StandardCharsets.UTF_8));
        AppTestSupport.waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
