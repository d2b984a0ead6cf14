/*
 * Static queries about the app package, the network and installed apps. Each returns a string or a
 * 1/0 int, with fixed fallbacks when a lookup fails.
 */
package jni;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import emu.MainActivity;

import util.Permission;

public class Util {

	public static String getVersionShort() {
		// Holds versionCode as text, or stays "0" if the package lookup throws.
		String versionShort = "0";
		try {
			PackageInfo pInfo = MainActivity.instance.getPackageManager()
					.getPackageInfo(MainActivity.instance.getPackageName(), 0);
			versionShort = pInfo.versionCode + "";
		} catch (Exception e) {
		}
		return versionShort;
	}

	public static String getBuildVersion() {
		String ver = "0.0";
		try {
			PackageInfo pInfo = MainActivity.instance.getPackageManager()
					.getPackageInfo(MainActivity.instance.getPackageName(), 0);
			ver = pInfo.versionName + "";
		} catch (Exception e) {
		}
		return ver;
	}

	public static String getAppKey() {
		try {
			return MainActivity.instance.getPackageName();
		} catch (Exception e) {
		}
		// Fallback used only when reading the package name throws.
		return "nes.bros";
	}

	public static void openInStore() {
		MainActivity.instance.openInStore();
	}

	public static int checkAppExist(String appName) {
		return MainActivity.instance.isPackageExisted(appName) ? 1 : 0;
	}

	public static void openApp(String appName) {
		// Packages reported missing are skipped, and launch failures are swallowed.
		if (checkAppExist(appName) == 0) {
			return;
		}
		try {
			PackageManager manager = MainActivity.instance.getPackageManager();
			Intent i = manager.getLaunchIntentForPackage(appName);
			MainActivity.instance.startActivity(i);
		} catch (Exception e) {
		}
	}

	public static void requestPermission(String cbFunc) {
		Permission.requestPermissionCB(cbFunc);
	}

	public static int checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) MainActivity.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// Returns 1 only when an active network exists and reports connected; with no active
		// network it returns 0.
		return (activeNetwork != null && activeNetwork.isConnected()) ? 1 : 0;
	}
}
