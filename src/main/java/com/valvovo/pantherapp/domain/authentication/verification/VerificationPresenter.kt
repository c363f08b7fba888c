/*
 * Handles the verify action. Each attempt builds a VerificationProcessor for the entered code and
 * runs it through a NetworkHandler on the UI coroutine scope. The UserModel it returns is saved
 * before the view is told which screen comes next.
 */
package com.valvovo.pantherapp.domain.authentication.verification

import android.content.Context

import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import kotlinx.coroutines.launch

class VerificationPresenter(private val authenticationRepo: AuthenticationRepo,
                            private val preferencesManager: PreferencesManager,
                            private val context: Context, private val verificationIView: VerificationIView) : BasePresenter() {
    override fun hydrate() = coroutineUIScope.launch {
        // Noop.
    }

    /**
     * A new processor is built for each tap, so every attempt checks the code as it was typed at
     * that moment.
     */
    fun verifyUser(verificationCode: String) = coroutineUIScope.launch {
        val processor = VerificationProcessor(authenticationRepo, preferencesManager, verificationCode, context)
        val handler = NetworkHandler(this@VerificationPresenter, processor)
        // The lambda receives the UserModel produced by the processor's repository call.
        handler.execute { response
            ->

            saveUserDate(response)

        }
    }

    /**
     * The user is saved and marked as logged in before navigation, so the next screen can already
     * read them from preferences.
     */
    private fun saveUserDate(response: UserModel) {
        preferencesManager.saveUser(response)

        preferencesManager.setLoginStatus(true)
        // For example, is_selected_trends true goes to the home screen and false goes to trends
        // selection.
        if (response.is_selected_trends) {
            verificationIView.goToHomeScreen()

        } else {
            verificationIView.goToTrendsScreen()
        }
    }

}
