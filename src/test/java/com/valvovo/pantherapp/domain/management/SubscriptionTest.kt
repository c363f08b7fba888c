/*
 * Drives the subscription screen through Robolectric against the test API to check package
 * listing, selection, the subscribe button and the skip link. screen() logs in as OMAR and
 * launches the activity, and it waits until the presenter holds three packages, which the tests
 * then index as Basic, Plus and Pro. Without a connected billing client, subscribing records
 * nothing on the server. The last test injects ConnectedBilling into the activity's subscription
 * manager by reflection, then pauses and resumes the activity so the packages are loaded again
 * through it.
 */
package com.valvovo.pantherapp.domain.management

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.valvovo.pantherapp.AppTest
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.browsing.main.MainActivity
import com.valvovo.pantherapp.domain.management.subscription.SubscriptionActivity
import com.valvovo.pantherapp.utils.SubscriptionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SubscriptionTest : AppTest() {

    private fun screen(): SubscriptionActivity {
        login(OMAR)
        val screen = launch(SubscriptionActivity::class.java)
        // Every later index (0 to 2) relies on all three packages being loaded before any tap, so
        // the wait has to succeed or the test fails here.
        assertTrue(waitFor { screen.presenter!!.packages.size == 3 })
        return screen
    }

    /**
     * Names of the packages whose selected flag is set, in list order, so a check can show both
     * how many are selected and which ones.
     */
    private fun SubscriptionActivity.selected() = presenter!!.packages.filter { it.selected }.map { it.name }

    @Test
    fun `packages are listed, one is selected, subscribe stays unpaid, skip opens main`() {
        val screen = screen()
        val list = screen.findViewById<RecyclerView>(R.id.subscriptionsRecycler)
        assertTrue(waitForText(screen, "Basic") && waitForText(screen, "Follow up to 5 channels"))
        // Tapping the row at position 1 goes through the real adapter click path, and it is
        // expected to select Plus.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals("Plus", screen.presenter!!.selectedPackage!!.name)
        screen.findViewById<View>(R.id.btnSubscribe).performClick()
        idle()
        // With no working billing, subscribe must neither open another screen nor give the server
        // a package, and the saved user stays unsubscribed.
        assertNull(nextStarted(screen))
        assertNull(api.read { it.byMobile(OMAR)!!.packageId })
        assertFalse(prefs.currentUser().is_subscribed)
        screen.findViewById<View>(R.id.tvSkip).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(screen)!!.component!!.className)
    }

    @Test
    fun `selecting a package - tap selects, tap again deselects, another moves it, none asks for one`() {
        val screen = screen()
        // Calls the click handler directly rather than through a row view, so only the selection
        // logic is exercised.
        screen.onItemClick(0)
        assertEquals(listOf("Basic"), screen.selected())
        screen.onItemClick(0)
        assertEquals(emptyList<String>(), screen.selected())
        assertNull(screen.presenter!!.selectedPackage)
        screen.onItemClick(1)
        screen.onItemClick(2)
        assertEquals(listOf("Pro"), screen.selected())
        assertEquals("Pro", screen.presenter!!.selectedPackage!!.name)
        // Tapping Pro again clears the selection, so subscribe finds no package and shows the
        // select-package message.
        screen.onItemClick(2)
        screen.findViewById<View>(R.id.btnSubscribe).performClick()
        assertTrue(waitForText(screen, app.getString(R.string.you_should_select_package)))
    }

    /** Billing as on a phone with the Play Store: connected; it answers details for the asked ids. */
    private class ConnectedBilling : BillingClient() {
        /**
         * The params of the last details query, kept so the test can check the SKU type and ids
         * the screen asked for.
         */
        var asked: SkuDetailsParams? = null
        /**
         * Counts launchBillingFlow calls, so the test can tell that subscribe started exactly one
         * purchase.
         */
        var launches = 0
        private val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        override fun isReady() = true
        override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
            asked = params
            // Answers synchronously with a minimal subscription SkuDetails for each asked id, so
            // every package finds a matching detail.
            listener.onSkuDetailsResponse(ok, params.skusList.map { SkuDetails("""{"productId":"$it","type":"subs"}""") })
        }
        override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult = ok.also { launches++ }
        override fun getConnectionState() = BillingClient.ConnectionState.CONNECTED
        override fun isFeatureSupported(feature: String) = ok
        /**
         * Throws if called, so any use of the synchronous purchase query would fail the test
         * instead of passing quietly.
         */
        override fun queryPurchases(type: String) = throw UnsupportedOperationException()
        override fun acknowledgePurchase(p: AcknowledgePurchaseParams, l: AcknowledgePurchaseResponseListener) {}
        override fun consumeAsync(p: ConsumeParams, l: ConsumeResponseListener) {}
        override fun endConnection() {}
        override fun launchPriceChangeConfirmationFlow(a: Activity, p: PriceChangeFlowParams, l: PriceChangeConfirmationListener) {}
        override fun queryPurchaseHistoryAsync(type: String, l: PurchaseHistoryResponseListener) {}
        override fun queryPurchasesAsync(type: String, l: PurchasesResponseListener) {}
        override fun startConnection(l: BillingClientStateListener) {}
    }

    @Test
    fun `with billing connected, the packages' ids are asked for and subscribe launches the purchase`() {
        login(OMAR)
        val controller = Robolectric.buildActivity(SubscriptionActivity::class.java).setup()
        val screen = controller.get()
        val billing = ConnectedBilling()
        // Reads the activity's private subscriptionManager and swaps its billingClient for the
        // connected one, which needs setAccessible on both fields.
        val manager = SubscriptionActivity::class.java.getDeclaredField("subscriptionManager").apply { isAccessible = true }.get(screen)
        SubscriptionManager::class.java.getDeclaredField("billingClient").apply { isAccessible = true }.set(manager, billing)
        // The screen comes back to the front and loads its packages again, now with billing connected.
        controller.pause().resume()
        assertTrue(waitFor { billing.asked != null })
        val ids = api.read { s -> s.packs.map { it.sku } }
        // Comparing the type and the id list as one pair reports both values on a mismatch, and
        // the ids must match the server's packs in order.
        assertEquals(listOf(BillingClient.SkuType.SUBS, ids), listOf(billing.asked!!.skuType, billing.asked!!.skusList))
        screen.onItemClick(1)
        screen.findViewById<View>(R.id.btnSubscribe).performClick()
        assertTrue(waitFor { billing.launches == 1 })
        // A launched purchase alone must not give the user a package on the server.
        assertNull(api.read { it.byMobile(OMAR)!!.packageId })
    }
}
