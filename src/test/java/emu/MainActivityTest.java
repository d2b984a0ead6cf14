/*
 * Tests MainActivity and the jni.Util helpers it backs, each on an activity freshly launched by
 * AppTest. The tests cover the WebView setup, callJS from another thread, app facts and network
 * state, starting other apps and the store, and the back key. They also cover the storage
 * permission flow: a grant, repeated denial, and denial with a rationale dialog. The permission
 * tests answer the system request screen through ShadowActivity, with deny feeding back a refusal
 * for every requested permission.
 */
package emu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;

import jni.Callback;
import jni.Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import util.Permission;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsTheWebViewAndRunsCallbacksFromAnyThread() throws Exception {
        // onCreate publishes the activity through the static instance.
        assertSame(activity, MainActivity.instance);
        FrameLayout content = activity.findViewById(android.R.id.content);
        WebView web = (WebView) content.getChildAt(0);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // setContentView makes the WebView the only child of the content frame, filling it in both
        // directions.
        assertEquals(1, content.getChildCount());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, web.getLayoutParams().height);
        idle();
        System.out.println("MainActivity shows a WebView filling its " + content.getWidth() + "x" + content.getHeight()
                + " content, JavaScript on");

        // callJS is called from a plain thread. Its call is only posted, so it runs once the main
        // looper idles.
        Thread t = new Thread(new Runnable() {
            public void run() {
                activity.callJS("cb", "x\"y");
            }
        });
        t.start();
        t.join();
        idle();
        // The quote in the argument arrives escaped, so the page gets the one string x"y.
        assertEquals("cb(\"x\\\"y\")", shadowOf(web).getLastEvaluatedJavascript());

        // Empty names run nothing, so only the two calls below are logged, and done with no
        // argument runs as done().
        activity.callJS("");
        activity.callJS("", "z");
        activity.callJS("done");
        idle();
        assertEquals("[cb(\"x\\\"y\"), done()]", js().toString());
    }

    @Test
    public void appFacts() {
        assertEquals("1", Util.getVersionShort());
        assertEquals("1.0", Util.getBuildVersion());
        assertEquals("snes.games.classic.emulator.nes.room", Util.getAppKey());
        // Robolectric reports an active network by default. Clearing it makes checkNetwork return
        // 0.
        assertEquals(1, Util.checkNetwork());
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, Util.checkNetwork());
    }

    @Test
    public void otherAppsAndTheStore() {
        ComponentName other = new ComponentName("com.other.game", "com.other.game.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        // openApp can find the fake app only with a MAIN/LAUNCHER filter, which the package
        // manager uses to build a launch intent.
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(other, filter);
        ShadowActivity shadow = shadowOf(activity);

        assertEquals(1, Util.checkAppExist("com.other.game"));
        Util.openApp("com.other.game");
        assertEquals(other, shadow.getNextStartedActivity().getComponent());

        assertEquals(0, Util.checkAppExist("com.not.installed"));
        Util.openApp("com.not.installed");
        // A package that is not installed starts nothing.
        assertNull(shadow.getNextStartedActivity());

        Util.openInStore();
        assertEquals("market://details?id=snes.games.classic.emulator.nes.room",
                shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void backKeyRunsThePageCallbackAndStaysOpen() {
        Callback.setBackPress("onBack");
        // Down and up are both sent as a real key press would be.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals("[onBack()]", js().toString());
        // onBackPressed does not call super, so the activity is not finishing.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void grantedStorageMakesTheFolderAndCallsBack() {
        String folder = grantStorage();
        assertTrue(new File(folder).isDirectory());
        // The trailing slash lets tests append file names to the folder directly.
        assertTrue(folder.endsWith("/StorageSNES/"));
        assertEquals("[onPerm()]", js().toString());
    }

    @Test
    public void deniedStorageIsSkippedOnceThenOpensSettings() {
        ShadowActivity shadow = shadowOf(activity);
        // Two rounds are run: the first denial starts nothing, and the second opens the app's
        // details settings.
        for (int i = 0; i < 2; i++) {
            Util.requestPermission("onPerm");
            deny(shadow);
            Intent next = shadow.getNextStartedActivity();
            if (i == 0) assertNull(next);
            else assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        }
        // The page callback never runs while storage stays denied.
        assertTrue(js().isEmpty());
    }

    @Test
    public void deniedWithRationaleShowsADialogThatAsksAgain() {
        ShadowActivity shadow = shadowOf(activity);
        // With a rationale due, a denial shows an explanation dialog instead of giving up.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Util.requestPermission("onPerm");
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        deny(shadow);
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button asks again, making a new request under
        // Permission.PERMISSION_RESPONSE.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertEquals(Permission.PERMISSION_RESPONSE, shadow.getLastRequestedPermission().requestCode);
    }

    /** The user denies the system's permission screen, whose answer reaches the activity. */
    private void deny(ShadowActivity shadow) {
        // Robolectric shows a permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS.
        Intent request = shadow.getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = shadow.getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The result comes back through the activity, which delivers permission answers to
        // onRequestPermissionsResult and from there to Permission.
        shadow.receiveResult(request, Activity.RESULT_OK, answer);
        // Idling runs whatever the answer posted, such as the dialog or the next request.
        idle();
    }
}
