package emu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import download.DownloadMgr;

import iap.IAPMgr;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jni.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import util.Admob;
import util.Permission;

/**
 * Launches the app as the host does, with the singletons of an earlier test cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected MainActivity activity;

    @Before
    public void launch() throws Exception {
        // The singletons outlive a test in the same JVM, so each test gets fresh ones tied to its
        // new activity.
        for (Class<?> c : new Class<?>[] { DownloadMgr.class, SNESEmulator.class, IAPMgr.class, Admob.class }) {
            Field f = c.getDeclaredField("_inst");
            f.setAccessible(true);
            f.set(null, null);
        }
        Permission.nTimeRequest = 1;
        // setup runs the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Grants storage as the user would and returns the app's folder. */
    protected String grantStorage() {
        // Granted before the request, so the request succeeds and the page hears onPerm().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Util.requestPermission("onPerm");
        idle();
        return DownloadMgr.instance().getFolderStorage();
    }

    protected static void idle() {
        // Work posted to the main looper from other threads runs only when the looper is idled
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JavaScript that ran in the page, in order. */
    protected static List<String> js() {
        List<String> calls = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
            // Every evaluated call is logged by callJS as "callJS " (7 characters) followed by the
            // script.
            if (item.msg.startsWith("callJS ")) calls.add(item.msg.substring(7));
        }
        return calls;
    }

    /** Runs the main looper until the page has run a call that starts with the prefix. */
    protected static String awaitJS(String prefix) throws InterruptedException {
        // Gives up after 500 passes of 20 ms, about 10 seconds.
        for (int i = 0; i < 500; i++) {
            idle();
            for (String call : js()) {
                if (call.startsWith(prefix)) return call;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no call " + prefix + " in " + js());
    }

    /** The JSON argument of a call such as cb("{...}"). */
    protected static JSONObject arg(String call) throws Exception {
        String quoted = call.substring(call.indexOf('(') + 1, call.lastIndexOf(')'));
        // Wrapping the literal in [] lets JSONArray unescape it. The inner JSON is then parsed:
        // cb("{\"id\":1}") gives {"id":1}.
        return new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
    }
}
