/*
 * Exercises the app's shared helpers against the test server inherited as `server`: HttpHelper's
 * GET and POST, BaseTask's connection toast, ImageInfo's MIME detection, and two custom views as
 * they appear inside their real screens. View checks go through `drawn`, which records every
 * string a view paints, so assertions test what reaches the screen rather than a field's value.
 * Work that runs in the background is polled with waitFor until a task finishes or a view holds
 * fetched data.
 */
package com.pf.android.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.pf.android.driver.Activity.OrderSummary_Activity;
import com.pf.android.driver.Activity.SplashActivity;
import com.pf.android.driver.components.PFLeftRightTextView;
import com.pf.android.driver.components.PrefixEditText;
import com.pf.android.driver.net.BaseTask;
import com.pf.android.driver.net.HttpHelper;
import com.pf.android.driver.net.ImageInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics mode runs real drawing and text measurement, so drawText calls and
 * Paint.measureText give device-like results for the prefix padding check and the drawn helper.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest extends AppTestBase {

    @Test
    public void httpHelperReturnsTheReplyBody() throws Exception {
        // The POST body is plain JSON, and the reply body comes back as a string that is parsed
        // here; the test server answers driver 101's referral query with a count of "3".
        JSONObject reply = new JSONObject(HttpHelper.post(server.baseUrl() + "GetReferal", new JSONObject().put("ReferFromID", "101").put("ReferByType", "partnerapp")));
        assertEquals("3", reply.getString("ReferalCount"));
        // The orders URL is built from the id, token and guid in the server's own record for
        // driver 101, so the GET carries the same path segments the app would send.
        JSONObject d = server.driver("101");
        String orders = HttpHelper.get(server.baseUrl() + "GetDriverAllOrders/101/" + d.getString("DTokenId") + "/" + d.getString("DriverGuid"));
        assertEquals(3, new JSONObject(orders).getJSONArray("GetDriverAllOrdersResult").length());
        // nobody listening: both give the empty string
        int port;
        // Port 0 lets the OS choose a free port, and try-with-resources closes the socket again,
        // so the two requests below target a port with no listener.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        assertEquals("", HttpHelper.get("http://127.0.0.1:" + port + "/"));
        assertEquals("", HttpHelper.post("http://127.0.0.1:" + port + "/", new JSONObject()));
    }

    @Test
    public void baseTaskHintsAtTheConnectionOnlyWhenTheRequestFails() throws Exception {
        // setup() runs the activity through create, start and resume, so splash can serve as a
        // live Context for both tasks.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        // Both tasks get the same arguments, so the only difference between the two runs is
        // whether the server answers.
        BaseTask<Object> ok = new BaseTask<>(splash, null, true);
        ok.execute(Arrays.asList(server.baseUrl() + "GetDCustomerCare", new JSONObject()));
        // execute hands the request to AsyncTask's background thread, so the toast check must wait
        // until the status reaches FINISHED.
        waitFor(() -> ok.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(ShadowToast.getLatestToast());
        // With the server stopped, the identical second request fails, and only that failure
        // produces the connection toast.
        server.stop();
        BaseTask<Object> failed = new BaseTask<>(splash, null, true);
        failed.execute(Arrays.asList(server.baseUrl() + "GetDCustomerCare", new JSONObject()));
        waitFor(() -> failed.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("Please Check your internet connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageInfoNamesAPng() throws Exception {
        // One file holds a real PNG and the other holds plain text with no image header;
        // deleteOnExit removes both when the JVM ends.
        File png = File.createTempFile("info", ".png"), text = File.createTempFile("info", ".txt");
        png.deleteOnExit();
        text.deleteOnExit();
        // Only the PNG encoding matters for the MIME check; the 8 by 8 blank image is just valid
        // content.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Files.writeString(text.toPath(), "not an image");
        assertEquals("image/png", ImageInfo.getImageMimeType(png.getPath()));
        // A readable file that is not an image gives null rather than a guessed type.
        assertNull(ImageInfo.getImageMimeType(text.getPath()));
    }

    /** The plain strings drawn onto a canvas. */
    private static List<String> drawn(View v) {
        // Strings are added in the order the view draws them, including repeats.
        List<String> out = new ArrayList<>();
        // Math.max keeps the bitmap at least 1 by 1, because createBitmap rejects a zero width or
        // height, which a view that was never laid out reports.
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                out.add(text);
                // Passing the call on to super lets the view draw normally; the override only
                // records the text.
                super.drawText(text, x, y, paint);
            }
        });
        return out;
    }

    @Test
    public void customViewsWorkInTheirScreens() throws Exception {
        // the login screen's mobile field draws its "+91 " prefix and starts typed text after it
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class)).setup().get();
        PrefixEditText mobile = splash.findViewById(R.id.edtmobileno);
        assertTrue(drawn(mobile).contains("+91 "));
        // The typed text starts after the prefix only if the left padding is at least the prefix's
        // width, measured with the field's own Paint so font and size match.
        assertTrue(mobile.getPaddingLeft() >= mobile.getPaint().measureText("+91 "));

        // the order summary's left/right rows draw their right text, and its font text view is bold
        login("101");
        OrderSummary_Activity summary = Robolectric.buildActivity(OrderSummary_Activity.class,
                new Intent(app, OrderSummary_Activity.class).putExtra("OrderID", "5002")).setup().get();
        PFLeftRightTextView total = summary.findViewById(R.id.lrtotalfare);
        // The row starts at "0" until the order summary arrives, so a different value means order
        // 5002's fare has been bound.
        waitFor(() -> !"0".equals(total.getRightText()));
        assertTrue(drawn(total).contains(total.getRightText()));
        // There is no assertion: drawing a code-built row whose right text was never set only has
        // to finish without throwing.
        drawn(new PFLeftRightTextView(summary)); // made in code: drawn before any right text is set
        android.widget.TextView name = summary.findViewById(R.id.txt_customername);
        // A weight of 700 is the standard bold weight that Typeface reports.
        assertEquals(700, name.getTypeface().getWeight());
    }
}
