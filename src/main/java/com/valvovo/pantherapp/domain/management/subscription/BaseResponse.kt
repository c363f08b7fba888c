package com.valvovo.pantherapp.domain.management.subscription

import com.valvovo.pantherapp.network.networkresponses.NetworkOutcome

/**
 * The outcome of a request whose body is T, as the repos return it.
 */
typealias BaseResponse<T> = NetworkOutcome<T>
