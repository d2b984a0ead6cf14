package iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the helper that talks to the app store's billing service, which is not rebuilt
 * here. It answers unpaid: the store knows no product, no purchase is owned, and every purchase
 * flow ends as cancelled by the user. Only a test's own call (testAddProduct, testPayNextPurchase)
 * adds a product or makes the next purchase paid. Every answer is posted to the main looper, as
 * the store's are. It checks no signature and holds no key.
 */
public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	public interface OnIabSetupFinishedListener {
		public void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		public void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		public void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		public void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** The store: product id to details JSON, and the owned purchases by product id. */
	static final Map<String, String> products = new LinkedHashMap<String, String>();
	static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	static boolean nextPurchasePaid = false;
	static int orders = 0;

	/** Test only. */
	public static synchronized void testAddProduct(String sku, String detailsJson) {
		products.put(sku, detailsJson);
	}

	/** Test only: the next purchase flow is paid. */
	public static synchronized void testPayNextPurchase() {
		nextPurchasePaid = true;
	}

	/** Test only: an empty store again. */
	public static synchronized void testClearStore() {
		products.clear();
		owned.clear();
		nextPurchasePaid = false;
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debugLog = false;

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	/**
	 * No operation is marked as in progress, so calls may overlap, whereas the real helper throws
	 * on a second async call.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		answer(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		answer(new Runnable() {
			public void run() {
				Inventory inv = new Inventory();
				synchronized (IabHelper.class) {
					for (Purchase p : owned.values()) inv.addPurchase(p);
				}
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
			}
		});
	}

	/** Adds the details of each listed product that the store knows. */
	public int querySkuDetails(String itemType, Inventory inv, List<String> moreSkus) throws RemoteException, JSONException {
		synchronized (IabHelper.class) {
			for (String sku : moreSkus) {
				if (products.containsKey(sku)) inv.addSkuDetails(new SkuDetails(products.get(sku)));
			}
		}
		return BILLING_RESPONSE_RESULT_OK;
	}

	/**
	 * Answers without any purchase screen or activity result, unlike the real helper, which starts
	 * the store's activity and finishes in handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String extraData) {
		final Purchase purchase;
		synchronized (IabHelper.class) {
			if (nextPurchasePaid) {
				nextPurchasePaid = false;
				orders++;
				try {
					JSONObject o = new JSONObject();
					o.put("orderId", "order." + orders);
					o.put("productId", sku);
					o.put("purchaseToken", "token." + orders);
					o.put("developerPayload", extraData);
					purchase = new Purchase("inapp", o.toString(), "");
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
				owned.put(sku, purchase);
			} else {
				purchase = null;
			}
		}
		answer(new Runnable() {
			public void run() {
				if (purchase != null) {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
				} else {
					listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
				}
			}
		});
	}

	/** No purchase screen is ever started, so no activity result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		answer(new Runnable() {
			public void run() {
				int response;
				synchronized (IabHelper.class) {
					Purchase o = owned.get(purchase.getSku());
					if (o != null && o.getToken().equals(purchase.getToken())) {
						owned.remove(purchase.getSku());
						response = BILLING_RESPONSE_RESULT_OK;
					} else {
						response = BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED;
					}
				}
				listener.onConsumeFinished(purchase, new IabResult(response, "Consume " + purchase.getSku()));
			}
		});
	}

	/** Answers still pending are dropped. */
	public void dispose() {
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Knows only the three codes above, and any other gives "Unknown response" with the number.
	 */
	public static String getResponseDesc(int code) {
		switch (code) {
			case BILLING_RESPONSE_RESULT_OK: return "OK";
			case BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED: return "Item not owned";
			case IABHELPER_USER_CANCELLED: return "User cancelled";
			default: return "Unknown response " + code;
		}
	}

	private void answer(final Runnable r) {
		handler.post(new Runnable() {
			public void run() {
				if (debugLog) Log.d("IabHelper", "answer");
				r.run();
			}
		});
	}
}
