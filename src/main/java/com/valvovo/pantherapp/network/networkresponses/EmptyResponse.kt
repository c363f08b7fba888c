/*
 * Declares a class with no properties, usable as a body type carrying no data.
 */
package com.valvovo.pantherapp.network.networkresponses

class EmptyResponse()
