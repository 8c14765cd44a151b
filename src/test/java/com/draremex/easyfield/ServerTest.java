package com.draremex.easyfield;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draremex.easyfield.helper.Const;

import fieldserver.FieldServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in on this machine with the tests' own data and points the app at it;
 * when easyfield.base_url is set (the README's start command), the app uses that server instead.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static final String DATA = "{\"accounts\":[{\"login_user\":\"ravi\",\"login_password\":\"secret\","
            + "\"apikey\":\"key-ravi\",\"username\":\"Ravi Kumar\",\"login_id\":\"7\",\"is_it_user_admin\":\"0\","
            + "\"phone\":\"9123456780\",\"target\":\"12\",\"company_name\":\"Kumar Agencies\",\"end_date\":\"2030-01-01\","
            + "\"is_estimate_share\":\"1\",\"is_inter_connect\":1,\"is_screenshot\":\"0\"}],\"registrations\":[]}";

    protected FieldServer server;

    @Before
    public void startServer() throws Exception {
        if (System.getProperty("easyfield.base_url") != null) {
            return;
        }
        Path data = Files.createTempFile("field-data", ".json");
        Files.write(data, DATA.getBytes(StandardCharsets.UTF_8));
        server = FieldServer.start(data, 0);
        Const.BASE_URL = server.url();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The text of the snackbar that shows in the view's window, or null. */
    protected static String snackbarText(View root) {
        View text = root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

}
