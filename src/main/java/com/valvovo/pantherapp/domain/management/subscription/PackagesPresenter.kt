/*
 * Loads the subscription packages, tracks which one the user has picked, and drives the purchase
 * and the server update. hydrate fetches the list through a network processor, keeps it in
 * packages, asks the subscription manager to load the packages' in-app identifiers, and shows the
 * list. choosePackage starts the store purchase. Its success callback runs subscribe, which
 * records the chosen package id on the server and then lets the view route onward.
 * createSubscriptionManager must be called before the list arrives, or SKU loading is skipped.
 */
package com.valvovo.pantherapp.domain.management.subscription

import android.content.Context
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.networkresponses.ErrorResponse
import com.valvovo.pantherapp.network.repos.CommonRepo
import com.valvovo.pantherapp.network.repos.PackagesRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import com.valvovo.pantherapp.utils.SubscriptionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PackagesPresenter (private val commonRepo: CommonRepo,
                         internal val packagesRepo: PackagesRepo,
                         internal val preferencesManager: PreferencesManager,
                         internal val subscriptionIView: SubscriptionIView,
                         private val context: Context
) : BasePresenter() {

    var packages:List<Package> = emptyList()

    var selectedPackage:Package? =null

    private var subscriptionManager: SubscriptionManager?= null

    /**
     * Given to the subscription manager as its failure callback, this posts the message into
     * errorMessage as an ErrorResponse.
     */
    val onError: (message: String) -> Unit = { message -> errorMessage.postValue(ErrorResponse(message)) }


    val onSubscriptionSuccess: () -> Unit = {
        subscribe()
    }
    override fun hydrate(): Job {
        return coroutineUIScope.launch {
            listPackages()
        }
    }

    internal suspend fun listPackages() {
        val listPackageProcessor = ListPackagesProcessor(commonRepo,preferencesManager)
        NetworkHandler(this, listPackageProcessor).execute {

            packages = it
            // This step is skipped silently if no manager has been set yet.
            subscriptionManager?.loadSKUs(it.map { item -> item.android_in_app_purchase_indetifier })

            subscriptionIView.viewPackages(it)


        }
    }

    fun createSubscriptionManager(subscriptionManager: SubscriptionManager){
        this.subscriptionManager = subscriptionManager
    }


    private fun subscribe() : Job{
        return coroutineUIScope.launch {

            // If the selection was cleared before the purchase callback fired, nothing is sent to
            // the server.
            selectedPackage?.let {
                val userPackage = UserPackage(it.id)
                val updatingPackageProcessor =
                    UpdatingUserPackageProcessor(packagesRepo, preferencesManager, userPackage)
                NetworkHandler(this@PackagesPresenter, updatingPackageProcessor).execute {

                    subscriptionIView.routeToTheProperScreen()

                }
            }

        }
    }


    fun choosePackage():Job {
        return coroutineUIScope.launch {

            // With no selection, no purchase starts and the user gets the select-a-package message
            // instead.
            if (selectedPackage != null) {

                subscriptionManager?.subscribe(selectedPackage?.android_in_app_purchase_indetifier ?: "")
            } else
                errorMessage.postValue(ErrorResponse(context.getString(R.string.you_should_select_package)))

        }
    }

    /**
     * Example: with three packages and package 1 already selected, tapping 1 leaves none selected
     * and selectedPackage null, while tapping 2 leaves only 2 selected. A position outside the
     * list deselects every package.
     */
    fun selectPackage(position: Int) {

        // Toggle the tapped package and deselect all others
        packages.forEachIndexed{index, element ->
            if (index != position){
                element.selected = false
            }else
                element.selected = !element.selected
        }

        selectedPackage = packages.firstOrNull{it.selected == true}

        subscriptionIView.viewPackages(packages)
    }
}
