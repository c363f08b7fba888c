/*
 * Loads the user's current subscription and passes it to the view. `hydrate` starts the load in
 * `coroutineUIScope`. `showMyPackage` wraps a `ViewMyPackageProcessor` in a `NetworkHandler`,
 * whose callback hands the `MySubscriptionResponse` to `showCurrentPackage`.
 */
package com.valvovo.pantherapp.domain.management.mysubscription

import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.PackagesRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MySubscriptionPresenter(private val packagesRepo: PackagesRepo,
                              private val preferencesManager: PreferencesManager,
                              private val mySubscriptionIView: MySubscriptionIView) : BasePresenter() {

    override fun hydrate(): Job = coroutineUIScope.launch {
        showMyPackage()
    }

    /**
     * Marked `internal` and `suspend` so it can also be called directly inside the module, for
     * example from a coroutine test, without going through `hydrate`.
     */
    internal suspend fun showMyPackage() {
        val processor = ViewMyPackageProcessor(packagesRepo, preferencesManager)
        NetworkHandler(this, processor).execute {
            mySubscriptionIView.showCurrentPackage(it)
        }
    }
}
