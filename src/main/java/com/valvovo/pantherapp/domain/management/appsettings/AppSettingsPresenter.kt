/*
 * Drives the app-settings screen: hydrate loads the current user's settings and hands them to the
 * view, and saveSettings sends changed settings and posts a success message. Each call launches a
 * coroutine in coroutineUIScope, builds a fresh processor, and passes it with this presenter to
 * NetworkHandler, whose execute callback receives the result.
 */
package com.valvovo.pantherapp.domain.management.appsettings

import android.content.Context
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.SettingsRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AppSettingsPresenter(private val settingsRepo: SettingsRepo,
                           private val preferencesManager: PreferencesManager,
                           private val appSettingsIView: AppSettingsIView,
                           private val context: Context
) : BasePresenter() {

    override fun hydrate(): Job = coroutineUIScope.launch {
        val processor = ListUserSettingsProcessor(settingsRepo, preferencesManager)
        NetworkHandler(this@AppSettingsPresenter, processor).execute {
            appSettingsIView.showSettings(it)
        }
    }


    /**
     * The request is handed to the processor unchanged; the token and language are read later,
     * when the processor runs.
     */
    fun saveSettings(request: UpdatingUserSetting): Job = coroutineUIScope.launch {
        val processor = UpdatingUserSettingsProcessor(
                settingsRepo,
                preferencesManager,
                request
        )
        NetworkHandler(this@AppSettingsPresenter, processor).execute {
            successMessage.value = context.getString(R.string.settings_updated_successfully)
        }
    }

}
