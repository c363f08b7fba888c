/*
 * Runs a processor on the IO dispatcher while marking its presenter busy, then passes a successful
 * body to the caller's block or publishes the failure to the presenter's error LiveData.
 */
package com.valvovo.pantherapp.domain.base

import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkHandler<T: BasePresenter, R>(
    private val basePresenter: T, private val baseProcessor: BaseProcessor<R>) {

    suspend fun execute(execBlock: suspend (R) -> Unit) {
        basePresenter.inProgress.value = true
        val outcome: NetworkOutcome<R> = try {
            withContext(Dispatchers.IO) {
                baseProcessor.execute()
            }
        } finally {
            // Clearing the flag in finally hides the progress dialog even when the processor
            // throws.
            basePresenter.inProgress.value = false
        }

        if (outcome.isRequestSuccess) {
            // A success with a null body runs nothing.
            outcome.responseBody?.let { execBlock(it) }
        } else {
            basePresenter.errorMessage.value = outcome.errorResponse
        }

    }
}
