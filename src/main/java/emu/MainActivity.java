/*
 * Makes one WebView with JavaScript on as the whole content view, and publishes the activity in
 * the static instance so static helpers and other classes can reach it. callJS builds a call
 * expression with the argument quoted as a JSON string, logs it and evaluates it on the UI thread,
 * so any thread may call it. Lifecycle events and results are passed on to the Admob, IAPMgr and
 * Permission singletons.
 */
package emu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import iap.IAPMgr;

import jni.Callback;

import org.json.JSONObject;

import util.Admob;
import util.Permission;

/**
 * The start: hosts the page in a WebView and runs the page's callbacks by name.
 */
public class MainActivity extends Activity {

    public static final String TAG = "emu";
    /**
     * Set in onCreate. makeToast and any caller of instance need the activity to have been created
     * first.
     */
    public static MainActivity instance = null;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
    }

    public static void Log(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void makeToast(final String msg) {
        // Posting to the UI thread lets a worker thread ask for a toast.
        instance.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void callJS(String name) {
        callJS(name, null);
    }

    /**
     * Runs name() or name("arg") in the page; an empty name, a callback the page has not set,
     * runs nothing.
     */
    public void callJS(String name, String arg) {
        if (name == null || name.equals("")) return;
        // JSONObject.quote escapes quotes and backslashes, so the argument x"y runs as cb("x\"y").
        // With no argument the call is name().
        final String js = name + "(" + (arg == null ? "" : JSONObject.quote(arg)) + ")";
        runOnUiThread(new Runnable() {
            public void run() {
                // Tests read this "callJS " log line to learn what the page ran.
                Log("callJS " + js);
                webView.evaluateJavascript(js, null);
            }
        });
    }

    public void openInStore() {
        // The market: URI opens the store listing for this app's own package.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public boolean isPackageExisted(String pkg) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that case gives false.
            getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Permission.onPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In-app purchase flows return their result through this callback.
        IAPMgr.instance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The page decides what back means; the activity stays open.
        callJS(Callback.cbBackPress);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Admob.instance().onResume(this);
    }

    @Override
    protected void onPause() {
        // Ads are paused before the activity pauses, and in onResume they resume after it.
        Admob.instance().onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Ads and the billing manager are released before the activity itself is destroyed.
        Admob.instance().onDestroy(this);
        IAPMgr.instance().destroy();
        super.onDestroy();
    }
}
