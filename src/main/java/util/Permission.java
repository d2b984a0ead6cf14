/*
 * Obtains external storage read and write permission and, once it is granted, initializes
 * DownloadMgr and calls the JS function named in permissionCB. requestPermissionCB either succeeds
 * at once or asks the system, and the answer comes back through onPermissionResult for request
 * code PERMISSION_RESPONSE. When permission is denied without a rationale, the first denial is
 * ignored and later ones open the app's system settings page. When a rationale should be shown, an
 * alert appears whose button requests permission again. Below API 21 every check counts as
 * granted.
 */
package util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import download.DownloadMgr;

import emu.MainActivity;

public class Permission {

    /**
     * Kept across calls: an empty argument leaves the stored name unchanged, so the dialog's retry
     * reuses the callback given by the first caller.
     */
    public static String permissionCB = "";
    public static void requestPermissionCB() {
        Permission.requestPermissionCB("");
    }
    public static void requestPermissionCB(final String cbFunc) {
        if(cbFunc.equals("")==false) {
            Permission.permissionCB = cbFunc;
        }

        // True only when both permissions are already held; otherwise the system prompt is shown
        // and success waits for onPermissionResult.
        if(Permission.checkRequestPermission(Permission.PERMISSION_RESPONSE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)) {
            Permission.onPermissionSuccess();
        }
    }
    public static void onPermissionSuccess() {
        DownloadMgr.instance().init();
        // callback
        MainActivity.instance.callJS(permissionCB);
    }

    public static void openAppSetting() {
        // Set before leaving for the settings page and reset to false when the next
        // PERMISSION_RESPONSE result arrives.
        Permission.isWaitingStoragePermission = true;
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", MainActivity.instance.getPackageName(), null);
            intent.setData(uri);
            MainActivity.instance.startActivity(intent);
        } catch(Exception e) {
            MainActivity.makeToast("App Settings Error ! Please try again.");
        }
    }
    public static void dialogStorage() {
        MainActivity.instance.runOnUiThread(new Runnable() {
            @TargetApi(21)
            public void run() {
                // Uses the Material alert theme on API 21 and above and the default theme below
                // that.
                AlertDialog.Builder builder = Build.VERSION.SDK_INT >= 21 ? new AlertDialog.Builder(MainActivity.instance, android.R.style.Theme_Material_Dialog_Alert) : new AlertDialog.Builder(MainActivity.instance);
                builder.setTitle("SNES Emulator")
                        .setMessage("SNES Emulator need storage permission ! \nPlease enable in App Settings !")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                Permission.requestPermissionCB();
                            }
                        }).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(false).show();
            }
        });
    }

    // permission check
    public static final int PERMISSION_RESPONSE = 19930106;
    public static boolean isWaitingStoragePermission = false;
    /**
     * Number of no-rationale denials to ignore. Starting at 1, the first such denial decrements it
     * to 0 and returns, and the next one opens app settings.
     */
    public static int nTimeRequest = 1;
    public static boolean checkPermission(String permission) {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) return true;
        int result = ContextCompat.checkSelfPermission(MainActivity.instance,permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }
    public static boolean checkPermissions(String... permissions) {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) return true;
        // Stops at the first missing permission; an empty list counts as all granted.
        for (String permission : permissions) {
            if (checkPermission(permission) == false) {
                return false;
            }
        }
        return true;
    }
    public static boolean checkRequestPermission(int reqCode, String ... permissions) {
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) return true;
        boolean allow = checkPermissions(permissions);
        if(allow==false) {
            // Requests the whole set passed in, including any that are already granted.
            ActivityCompat.requestPermissions(MainActivity.instance,permissions,reqCode);
            return false;
        } else {
            return true;
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    public static void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        switch(requestCode) {
            case PERMISSION_RESPONSE: {

                Permission.isWaitingStoragePermission = false;

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Permission.onPermissionSuccess();
                } else {
                    // denied: skip the first time, then send the user to the app settings
                    boolean showRational = MainActivity.instance.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if(showRational==false) {
                        if (Permission.nTimeRequest > 0) {
                            Permission.nTimeRequest--;
                            return;
                        }
                        Permission.openAppSetting();
                    } else {
                        // The dialog cannot be dismissed; its button calls requestPermissionCB
                        // again.
                        dialogStorage();
                    }
                }
                return;
            }
        }
    }

}
