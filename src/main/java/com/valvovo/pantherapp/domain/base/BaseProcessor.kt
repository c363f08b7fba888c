package com.valvovo.pantherapp.domain.base

import com.valvovo.pantherapp.exceptions.ResponseErrorException
import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome

/**
 * BaseProcessor: class in charge of executing the process.
 * Flow: validate, then process.
 */
abstract class BaseProcessor<ResponseType> {

    /**
     * execute: used from presenter to run the process.
     */
    suspend fun execute(): NetworkOutcome<ResponseType> =
        try {
            // If validate throws, process is skipped.
            validate()
            process()
        } catch (e: ResponseErrorException) {
            // Only ResponseErrorException becomes an error outcome with a null body. Other
            // exceptions propagate to the caller.
            NetworkOutcome(false, null, errorResponse = e.errorModel)
        }

    /**
     * process: meant to make the request and handle its response.
     */
    abstract suspend fun process(): NetworkOutcome<ResponseType>

    /**
     * validate: runs before process; a ResponseErrorException ends the execution with an error outcome.
     */
    abstract suspend fun validate()
}
