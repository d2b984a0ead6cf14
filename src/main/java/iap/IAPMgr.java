/*
 * Bridges script-side billing requests to IabHelper and reports every outcome back as a JSON
 * string through MainActivity.callJS. A caller first stores callback names with setJSCallback and
 * product ids with initBilling. Setup then runs on the UI thread, and onIabSetupFinished chains
 * into an inventory query whose handler sends product details and any owned purchases. Purchases
 * go through onPurchaseItem to launchPurchaseFlow, and the result reaches onIabPurchaseFinished
 * once onActivityResult forwards the activity result. Consumes are serialized through
 * queueConsume: only the head item is in flight, and onConsumeFinished removes it and starts the
 * next.
 */
package iap;

import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import emu.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import snes.games.classic.emulator.nes.room.R;

public class IAPMgr implements IabHelper.QueryInventoryFinishedListener, IabHelper.OnIabPurchaseFinishedListener, IabHelper.OnConsumeFinishedListener, IabHelper.OnIabSetupFinishedListener {

	/**
	 * Created lazily by instance(); setup, purchase and consume calls below all register
	 * instance() as their listener, so every result lands on this shared object.
	 */
	static IAPMgr _inst = null;
	public static IAPMgr instance() {
		if(_inst == null) {
			_inst = new IAPMgr();
		}
		return _inst;
	}
	
	static final String TAG = "IAPMgr";
	/**
	 * Passed to launchPurchaseFlow so that the purchase activity's result can be routed back
	 * through onActivityResult.
	 */
	static final int IAP_REQUEST_CODE = 9389618;
	
	/**
	 * Values for the "result" field of the JSON sent to jsIAPSuccess; onIabPurchaseFinished can
	 * also send 4.
	 */
	static final int RESULT_PURCHASE_SUCCESS = 1;
	static final int RESULT_PURCHASE_WAITING = 2;
	static final int RESULT_PURCHASE_ERROR = 3;
	
	/**
	 * Names handed to MainActivity.callJS; they stay empty until setJSCallback runs.
	 */
	String jsIAPDetails = "";
	String jsIAPSuccess = "";
	/**
	 * Becomes true only on a successful setup result; onPurchaseItem and onOpenBilling check it
	 * before touching mHelper.
	 */
	boolean hasInit = false;
	
	/**
	 * Pending consumes in request order; index 0 is the one handed to consumeAsync, and later
	 * entries wait for onConsumeFinished.
	 */
	List<Purchase> queueConsume;
	String iapBaseCode;
	/**
	 * Accumulates across initBilling calls, so repeating an id adds it again;
	 * callbackProductsDetail emits one key per entry.
	 */
	List<String> productIds;
	
	IabHelper mHelper;

	public IAPMgr() {
		hasInit = false;
		queueConsume = new ArrayList<Purchase>();
		productIds = new ArrayList<String>();
		// Read from resources here and passed to IabHelper later, so MainActivity.instance must
		// exist before the first instance() call.
		iapBaseCode = MainActivity.instance.getResources().getString(R.string.iap_base64);
	}

	public void initBilling(String skus) {
		Log.i(TAG, "Request Product Info "+skus);
		
		// An empty list returns before any helper is created, so no setup happens.
		if(skus.equalsIgnoreCase("")) return;
		// Limit -1 keeps trailing empty pieces, which the loop then skips; e.g. "a,,b," yields the
		// ids a and b.
		String[] contentArr = skus.split(",", -1);
		for (int i = 0; i < contentArr.length; i++) {
			if(!contentArr[i].equalsIgnoreCase(""))
				productIds.add(contentArr[i]);
		}

		// Helper creation and setup run on the UI thread; the setup outcome arrives in
		// onIabSetupFinished.
		MainActivity.instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					mHelper = new IabHelper(MainActivity.instance, iapBaseCode);
					mHelper.enableDebugLogging(true);
					mHelper.startSetup(IAPMgr.instance());
					// hasInit stays false until onIabSetupFinished reports success.
					hasInit = false;
				} catch (Exception e) {
					Log.i(TAG, "initBilling error " + e.getMessage());
				}
			}
		});
	}
	
	public void setJSCallback(String jsDetails, String jsSuccess) {
		this.jsIAPDetails = jsDetails;
		this.jsIAPSuccess = jsSuccess;
	}
	
	@Override
	public void onIabSetupFinished(IabResult result) {
		// Success marks billing ready and immediately queries inventory, which leads to
		// onQueryInventoryFinished; any other outcome, including a null result, keeps purchases
		// blocked.
		if(mHelper != null && result != null && result.isSuccess()) {
			hasInit = true;
			try {
				mHelper.queryInventoryAsync(this);
			} catch (Exception e) {
				Log.i(TAG, "queryInventoryAsync error "+e.getMessage());
			}
		} else {
			hasInit = false;
		}
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
		// On success the purchase is reported with its data and signature, but it is not consumed
		// here; that takes a later onConsumeItem call.
		if (mHelper != null && result.isSuccess()) {
			Log.i(TAG, "Purchase " + purchase.getOriginalJson()+" \n ##Sig: "+purchase.getSignature()+"\n ## OrderId : "+purchase.getOrderId()+"\n ## Payload : "+purchase.getDeveloperPayload());
			callbackPurchaseSuccess(purchase);
		} else {
			// Failures send a JSON object holding only "result", so the script gets no product id
			// on error.
			int state = RESULT_PURCHASE_ERROR;
			// response -1005 is reported to JS with its own result code
			if (result.getResponse() == -1005) {
				state = 4;
			}
			JSONObject actionObj = new JSONObject();
			try {
				actionObj.put("result", state);
				MainActivity.instance.callJS(jsIAPSuccess, actionObj.toString());
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		// Removes the finished purchase by reference identity, walking backwards so that removals
		// don't shift unvisited indexes; the result is not checked, so the entry leaves the queue
		// either way.
		for (int i = queueConsume.size() - 1; i >= 0; i--) {
			if (queueConsume.get(i) == purchase) {
				queueConsume.remove(i);
			}
		}

		// Starts the next queued consume, keeping one consumeAsync in flight as onConsumeItem
		// expects.
		if (queueConsume.size() > 0) {
			final Purchase p = queueConsume.get(0);
			MainActivity.instance.runOnUiThread(new Runnable() {
				public void run() {
					try {
						mHelper.consumeAsync(p, IAPMgr.instance());
					} catch (Exception e) {
						Log.i(TAG, "consume item " + p.getSku() + " error "	+ e.getMessage());
					}
				}
			});
		}
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		if (mHelper == null || result == null || inventory == null)
			return;
		if (result.isSuccess()) {
			try {
				// Fetches details for the configured ids into the same inventory; a response of 0
				// means success, and only then are details sent to jsIAPDetails.
				int response = mHelper.querySkuDetails("inapp", inventory, productIds);
				if (response == 0) {
					callbackProductsDetail(inventory);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Owned purchases are reported even if the detail query failed, all in one callback,
			// so items not yet consumed reach the script on every inventory query.
			if (inventory.getAllPurchases().size() > 0) {
				callbackPurchaseWaitSuccess(inventory.getAllPurchases());
			}
		}
	}
	
	/**
	 * Forwards activity results to the helper, which is the path by which purchase outcomes reach
	 * onIabPurchaseFinished; exceptions are swallowed.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		try {
			if (mHelper != null) {
				mHelper.handleActivityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Nulling mHelper makes the null checks in the callbacks ignore results that arrive after
	 * disposal.
	 */
	public void destroy() {
		try {
			if (mHelper != null) {
				mHelper.dispose();
				mHelper = null;
				Log.d(TAG, "IAP destroy");
			}
		} catch (Exception e) {
			Log.i(TAG, "Destroy Billing Error " + e.getMessage());
		}
	}
	
	public void onPurchaseItem(final String id) {
		// Before setup succeeds, this only calls initBilling with an empty list.
		if (hasInit == false) {
			initBilling("");
		} else {
			if (queueConsume.size() > 0) {
				// a consume is still pending: tell JS to wait
				JSONObject actionObj = new JSONObject();
				try {
					actionObj.put("result", RESULT_PURCHASE_WAITING);
					MainActivity.instance.callJS(jsIAPSuccess, actionObj.toString());
				} catch (Exception e) {
				}
			} else {
				// launch the billing flow on the UI thread
				MainActivity.instance.runOnUiThread(new Runnable() {
					public void run() {
						try {
							// The payload is empty; the outcome returns through onActivityResult
							// and then onIabPurchaseFinished.
							mHelper.launchPurchaseFlow(MainActivity.instance, id,
									IAPMgr.IAP_REQUEST_CODE, IAPMgr.instance(), "");
						} catch (Exception e) {
							Log.e(TAG, "purchase item error " + id);
						}
					}
				});
			}
		}
	}

	/**
	 * Re-queries inventory on the UI thread, which re-sends product details and owned purchases
	 * through onQueryInventoryFinished.
	 */
	public void onOpenBilling() {
		MainActivity.instance.runOnUiThread(new Runnable() {
			public void run() {
				if (hasInit == false) {
					initBilling("");
				} else {
					try {
						mHelper.queryInventoryAsync(IAPMgr.instance());
					} catch (Exception e) {
						Log.i(TAG, "queryInventoryAsync error " + e.getMessage());
					}
				}
			}
		});
	}

	/**
	 * Appends to the queue and starts consumeAsync only when the queue was empty; otherwise
	 * onConsumeFinished picks the item up later. E.g. consuming A then B: A starts, and B waits
	 * until A finishes.
	 */
	public void onConsumeItem(final Purchase p) {
		queueConsume.add(p);
		if (queueConsume.size() > 1) {
			Log.i(TAG, "Queue consume " + p.getSku());
		} else {
			MainActivity.instance.runOnUiThread(new Runnable() {
				public void run() {
					try {
						mHelper.consumeAsync(p, IAPMgr.instance());
					} catch (Exception e) {
						Log.i(TAG, "consumeAsync " + p.getSku() + " error "
								+ e.getMessage());
					}
				}
			});
		}
	}

	/**
	 * Sends result 1 with num 1 and the keys productId0, data0 and signature0, the same shape that
	 * callbackPurchaseWaitSuccess uses for several purchases.
	 */
	public void callbackPurchaseSuccess(Purchase purchase) {
		JSONObject actionObj = new JSONObject();
		try {
			actionObj.put("result", RESULT_PURCHASE_SUCCESS);
			actionObj.put("num", 1);
			actionObj.put("productId0", purchase.getSku());
			actionObj.put("data0", purchase.getOriginalJson());
			actionObj.put("signature0", purchase.getSignature());
			MainActivity.instance.callJS(jsIAPSuccess, actionObj.toString());
		} catch (Exception e) {
			Log.e(TAG, "generate purchase response error " + e.toString());
		}
	}

	/**
	 * Keys are numbered by index: two purchases give num 2 plus productId0/data0/signature0 and
	 * productId1/data1/signature1.
	 */
	public void callbackPurchaseWaitSuccess(List<Purchase> purchases) {
		JSONObject actionObj = new JSONObject();
		try {
			actionObj.put("result", RESULT_PURCHASE_SUCCESS);
			actionObj.put("num", purchases.size());
			for (int i = 0; i < purchases.size(); i++) {
				actionObj.put("productId" + i, purchases.get(i).getSku());
				actionObj.put("data" + i, purchases.get(i).getOriginalJson());
				actionObj.put("signature" + i,	purchases.get(i).getSignature());
			}
			MainActivity.instance.callJS(jsIAPSuccess, actionObj.toString());
		} catch (Exception e) {
			Log.e(TAG, "callbackPurchaseWaitSuccess " + e.toString());
		}
	}

	/**
	 * Maps each configured id to its raw detail JSON in one object; any exception aborts the whole
	 * callback, so no details are sent.
	 */
	public void callbackProductsDetail(Inventory inventory) {
		try {
			JSONObject actionObj = new JSONObject();
			for (int i = 0; i < productIds.size(); i++) {
				SkuDetails sku = inventory.getSkuDetails(productIds.get(i));
				actionObj.put(productIds.get(i), sku.mJson);
			}
			MainActivity.instance.callJS(jsIAPDetails, actionObj.toString());
		} catch (Exception e) {
			Log.e(TAG, "callbackProductsDetail " + e.toString());
		}
	}
}
