package jni;

import download.DownloadMgr;

import iap.IAPMgr;

import util.Admob;

/**
 * Static entry points that store JS callback names; each is invoked by name when the matching
 * event finishes.
 */
public class Callback {

    /**
     * Callback set
     */
    public static String cbScanFiles = "";
    public static String cbSaveFiles = "";
    public static String cbBackPress = "";

    /**
     * Common JS
     **/

    public static void setDownloaderCallback(String cbSuccess, String cbProgress,
                                             String cbFail, String cbError) {
        DownloadMgr.instance().setCallback(cbSuccess, cbProgress, cbFail, cbError);
    }

    public static void setAdsCallback(String cbAdsDismiss, String cbAdsLoaded, String cbAdsFail) {
        Admob.instance().setAdmobCallback(cbAdsDismiss, cbAdsLoaded, cbAdsFail);
    }

    public static void setAdmobVideoCallback(String cbDis, String cbReward, String cbFail) {
        Admob.instance().setAdmobVideoCallback(cbDis, cbReward, cbFail);
    }

    public static void setIAPCallback(String jsDetails, String jsSuccess) {
        IAPMgr.instance().setJSCallback(jsDetails, jsSuccess);
    }


    public static void setBackPress(String cbBack) {
        cbBackPress = cbBack;
    }

    /**
     * Emulator
     **/
    public static String cbOpenRom = "";
    public static String cbCopyFiles = "";

	/* Set game callback */

    public static void setOpenRomSuccess(String cbOpen) {
        cbOpenRom = cbOpen;
    }

    public static void setCopyRomSuccess(String cbCopy) {
        cbCopyFiles = cbCopy;
    }

    public static void setScanDeviceFileCallback(String cbScan) {
        cbScanFiles = cbScan;
    }

    public static void setGetSaveFilesCallback(String cbGet) {
        cbSaveFiles = cbGet;
    }
}
