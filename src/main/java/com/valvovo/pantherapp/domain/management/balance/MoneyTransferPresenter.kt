/*
 * Sends payout requests for the transfer screen. requestMoney launches a UI-scope coroutine that
 * runs a MoneyTransferProcessor through NetworkHandler. The execute block posts a confirmation
 * message and then notifies the view.
 */
package com.valvovo.pantherapp.domain.management.balance

import android.content.Context
import com.valvovo.pantherapp.R
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.UsersRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MoneyTransferPresenter(internal val usersRepo: UsersRepo,
                             internal val preferencesManager: PreferencesManager,
                             internal val moneyTransferIView: MoneyTransferIView,
                             internal val context: Context) : BasePresenter() {

    override fun hydrate(): Job {
        return coroutineUIScope.launch {
        }
    }

    /**
     * Returns the launched Job so callers can cancel or await it. The account string goes to the
     * processor unchanged, along with the Context.
     */
    fun requestMoney(account: String): Job {
        return coroutineUIScope.launch {
            val processor = MoneyTransferProcessor(usersRepo, preferencesManager, account, context)
            NetworkHandler(this@MoneyTransferPresenter, processor)
                    .execute {
                        // The localized confirmation is posted to successMessage first, and only
                        // then is the view told to clear its input.
                        successMessage.postValue(context.getString(R.string.your_request_was_submitted_successfully))
                        moneyTransferIView.moneyTransferSuccess()
                    }
        }
    }

}
