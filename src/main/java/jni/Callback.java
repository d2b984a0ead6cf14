/*
 * Holds callback names for the other jni classes. Download, ad and billing names are passed
 * straight on to DownloadMgr, Admob and IAPMgr. The rest are kept in public static fields that
 * File reads when it sends results through MainActivity.callJS.
 */
package jni;

import download.DownloadMgr;

import iap.IAPMgr;

import util.Admob;

public class Callback {

    /**
     * Callback set
     */
    public static String cbScanFiles = "";
    /**
     * Empty until the matching setter runs; File.getSaveFiles passes this name to callJS along
     * with its save list.
     */
    public static String cbSaveFiles = "";
    public static String cbBackPress = "";

    /**
     * Common JS
     **/

    public static void setDownloaderCallback(String cbStart, String cbProgress,
                                             String cbSuccess, String cbFail) {
        // Four names for download start, progress, success and failure, stored by DownloadMgr
        // rather than here.
        DownloadMgr.instance().setCallback(cbStart, cbProgress, cbSuccess, cbFail);
    }

    public static void setAdsCallback(String cbAdsState, String cbAdsLoaded, String cbAdsClosed) {
        Admob.instance().setAdmobCallback(cbAdsState, cbAdsLoaded, cbAdsClosed);
    }

    public static void setAdmobVideoCallback(String cbState, String cbLoaded, String cbRewarded) {
        Admob.instance().setAdmobVideoCallback(cbState, cbLoaded, cbRewarded);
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
    /**
     * Used by File after a ROM copy or move succeeds; the call carries no data.
     */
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
