/*
 * Static entry points that forward billing requests to IAPMgr and ad requests to Admob.
 */
package jni;

import iap.IAPMgr;
import iap.Purchase;

import util.Admob;

public class Google {

	/** 1. IAP **/

	public static void initIAP(String content) {
		IAPMgr.instance().initBilling(content);
	}

	public static void purchaseItem(String id) {
		IAPMgr.instance().onPurchaseItem(id);
	}

	public static void consumeItem(String jsonPur, String signature) {
		try {
			// Rebuilds the purchase as an "inapp" item from its JSON and signature; a parse
			// failure is only printed.
			Purchase p = new Purchase("inapp", jsonPur, signature);
			IAPMgr.instance().onConsumeItem(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 2. ADS **/

	public static void openAds() {
		Admob.instance().showAdmob();
	}

	public static void openAdsVideo() {
		Admob.instance().showVideoAd();
	}
}
