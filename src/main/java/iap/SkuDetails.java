package iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as the store gives them; mJson goes to the page as it is.
 */
public class SkuDetails {
	String mSku;
	String mJson;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		mJson = jsonSkuDetails;
		// "" when productId is absent. Text that is not JSON throws here.
		mSku = new JSONObject(mJson).optString("productId");
	}

	public String getSku() { return mSku; }
}
