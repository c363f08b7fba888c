package com.valvovo.pantherapp.domain.base

import androidx.lifecycle.MutableLiveData
import com.valvovo.pantherapp.network.networkresponses.ErrorResponse
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * BasePresenter: parent class for all presenters
 */
abstract class BasePresenter {
    /**
     * A plain Job, not a SupervisorJob: one failed child cancels the job, and the scope then runs
     * nothing more.
     */
    private val job: CompletableJob = Job()

    /* Scope on the main dispatcher, bound to the presenter's job */
    val coroutineUIScope =
        CoroutineScope(Dispatchers.Main + job)

    /* Indicator for state of the presenter for updating UI */
    val inProgress: MutableLiveData<Boolean> = MutableLiveData()

    /* Live data containing message, normally all errors are shown in a snack bar */
    val errorMessage: MutableLiveData<ErrorResponse> = MutableLiveData()

    /**
     * Holds a message string that is shown as-is in a success snack bar.
     */
    val successMessage: MutableLiveData<String> = MutableLiveData()

    /**
     * hydrate: requesting the presenter to hydrate with remote data
     */
    abstract fun hydrate(): Job
}
