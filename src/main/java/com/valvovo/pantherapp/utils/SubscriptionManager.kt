/*
 * Connects to Play Billing on construction, loads subscription product details, launches purchase
 * flows and acknowledges completed purchases. Details are fetched only once the connection is
 * ready and ids from loadSKUs are set, so both the setup callback and loadSKUs call loadAllSKUs.
 * subscribe can start a flow only for a product among those loaded details. Results arrive in
 * onPurchasesUpdated, which acknowledges purchased items and reports success or user cancellation
 * through the two callbacks.
 */
package com.valvovo.pantherapp.utils

import android.app.Activity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.valvovo.pantherapp.R

class SubscriptionManager(private val activity: Activity, private val onError: (String) -> Unit, private val onSubscriptionSuccess: () -> Unit) : PurchasesUpdatedListener {

    /**
     * Filled asynchronously by loadAllSKUs; it stays empty until a query succeeds with a non-empty
     * list, and a failed query keeps the previous list.
     */
    private var packages: List<SkuDetails> = emptyList()
    private var skuIds: List<String> = emptyList()
    private val billingClient: BillingClient

    init {
        // The manager registers itself as the purchases listener, so every purchase result for
        // this client arrives in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    loadAllSKUs()
                }
            }

            // A dropped connection is only reported; no reconnect is attempted here.
            override fun onBillingServiceDisconnected() {
                onError.invoke(activity.getString(R.string.failed_to_initialize_subscription))
            }
        })
    }

    /** Asks billing for these products now, or once it is connected, whichever comes last. */
    fun loadSKUs(skuIds: List<String>) {
        this.skuIds = skuIds
        loadAllSKUs()
    }

    private fun loadAllSKUs() {
        if (billingClient.isReady && skuIds.isNotEmpty()) {
            val params = SkuDetailsParams.newBuilder().setSkusList(skuIds).setType(BillingClient.SkuType.SUBS).build()
            billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                    packages = skuDetailsList
                }
            }
        }
    }

    /**
     * Does nothing if the details have not loaded yet or the id is unknown; a matching product
     * launches the billing flow over the activity.
     */
    fun subscribe(packageStoryId: String) {
        packages.forEach { skuDetails ->
            if (packageStoryId == skuDetails.sku) {
                val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { acknowledgeResult ->
            if (acknowledgeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                onSubscriptionSuccess.invoke()
            }
        }
    }

    /**
     * Only purchases in PURCHASED state are acknowledged, so pending ones are skipped, and error
     * codes other than user cancellation are not reported.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            for (purchase in list) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    acknowledgePurchase(purchase)
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            onError.invoke(activity.getString(R.string.user_cancel_subscription_process))
        }
    }
}
