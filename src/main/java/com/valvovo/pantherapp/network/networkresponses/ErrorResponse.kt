/*
 * Holds the message field of an error body; its default allows no-argument construction.
 */
package com.valvovo.pantherapp.network.networkresponses

data class ErrorResponse(

      var message: String = ""
)
