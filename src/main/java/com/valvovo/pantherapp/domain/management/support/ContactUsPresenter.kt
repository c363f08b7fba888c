/*
 * Runs the contact-us request in BasePresenter's UI coroutine scope. contactUs builds a
 * ContactUsProcessor for each call and hands it to NetworkHandler. The block given to execute
 * posts a localized success text and notifies the view. Each call returns its Job, so a caller can
 * cancel or track it.
 */
package com.valvovo.pantherapp.domain.management.support

import android.content.Context

import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.SettingsRepo
import com.valvovo.pantherapp.utils.PreferencesManager

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ContactUsPresenter(val settingsRepo: SettingsRepo,
                         val preferencesManager: PreferencesManager,
                         val context: Context,
                         val contactUsIView: ContactUsIView
) : BasePresenter() {
    /**
     * This screen has nothing to load at start, so hydrate launches an empty job.
     */
    override fun hydrate(): Job {
        return coroutineUIScope.launch {
        }
    }

    fun contactUs(contactUsModel: ContactUsModel): Job {
        return coroutineUIScope.launch {
            val contactUsProcessor = ContactUsProcessor(settingsRepo, preferencesManager, contactUsModel, context)
            NetworkHandler(this@ContactUsPresenter, contactUsProcessor).execute {
                // The text is set before the view callback, so the success message is posted
                // before the field is cleared.
                this@ContactUsPresenter.successMessage.value = context.getString(R.string.your_message_sent_successfully)
                 contactUsIView.contactUsSuccess()
            }

        }
    }
}
