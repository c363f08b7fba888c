/*
 * Runs a password change on coroutineUIScope. editPassword wraps the request in an
 * EditPasswordProcessor and hands it, together with this presenter, to a NetworkHandler. The
 * lambda given to execute is where the view is told to leave the screen.
 */
package com.valvovo.pantherapp.domain.authentication.password

import android.content.Context
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class EditPasswordPresenter(
    private val authenticationRepo: AuthenticationRepo,
    private val preferencesManager: PreferencesManager,
    private val passwordIView: PasswordIView,
    private val context: Context
) : BasePresenter() {

    override fun hydrate(): Job {
        return coroutineUIScope.launch {
        }
    }

    /**
     * A new processor is built on each call, so every click validates and sends its own snapshot
     * of the fields. The returned Job lets callers cancel or wait for that attempt.
     */
    fun editPassword(editPasswordRequest: EditPasswordRequest): Job {
        return coroutineUIScope.launch {
            val networkHandler = NetworkHandler(
                basePresenter = this@EditPasswordPresenter,
                baseProcessor = EditPasswordProcessor(
                    authenticationRepo = authenticationRepo,
                    preferencesManager = preferencesManager,
                    editPasswordRequest = editPasswordRequest,
                    context = context
                )
            )
            networkHandler.execute {
                passwordIView.goToProfileScreen()
            }
        }
    }
}
