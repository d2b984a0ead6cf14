package iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import emu.AppTest;

import jni.Callback;
import jni.Google;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class IAPMgrTest extends AppTest {

    @Before
    public void emptyStore() {
        IabHelper.testClearStore();
        Callback.setIAPCallback("onDetails", "onBuy");
    }

    @Test
    public void theStoreAnswersUnpaid() throws Exception {
        Google.initIAP("coins,gems");
        idle();
        assertTrue(IAPMgr.instance().hasInit);
        // With no product added, querySkuDetails finds nothing, and no onDetails call is expected.
        assertFalse(js().toString().contains("onDetails"));

        Google.purchaseItem("coins");
        idle();
        // Unpaid, the flow ends as user-cancelled, which the script must see as result 4.
        assertEquals(4, arg(awaitJS("onBuy(")).getInt("result"));

        Google.consumeItem("{\"productId\":\"coins\",\"purchaseToken\":\"t\"}", "sig");
        idle();
        assertTrue(IAPMgr.instance().queueConsume.isEmpty());
    }

    @Test
    public void aPaidPurchaseIsReportedUntilConsumed() throws Exception {
        IabHelper.testAddProduct("coins", "{\"productId\":\"coins\",\"price\":\"$1\"}");
        Google.initIAP("coins");
        idle();
        assertEquals("$1", new JSONObject(arg(awaitJS("onDetails(")).getString("coins")).getString("price"));

        // Only the next flow is paid; it records the purchase as owned under its product id.
        IabHelper.testPayNextPurchase();
        Google.purchaseItem("coins");
        idle();
        JSONObject bought = arg(awaitJS("onBuy("));
        assertEquals(1, bought.getInt("result"));
        assertEquals("coins", bought.getString("productId0"));

        // Re-initialising queries the inventory, so the still-owned purchase must be reported
        // again through onBuy with the same data.
        Google.initIAP("coins");
        idle();
        String reported = js().get(js().size() - 1);
        assertTrue(reported.startsWith("onBuy("));
        assertEquals(bought.getString("data0"), arg(reported).getString("data0"));

        Google.consumeItem(bought.getString("data0"), bought.getString("signature0"));
        Google.purchaseItem("coins");
        idle();
        // The consume matches the stored token and empties owned; the following flow is unpaid
        // again, and the last callback must carry result 2.
        assertEquals(2, arg(js().get(js().size() - 1)).getInt("result"));
        assertTrue(IAPMgr.instance().queueConsume.isEmpty());
        assertTrue(IabHelper.owned.isEmpty());
    }
}
