/*
 * The user's current subscription: its type, start and end dates as strings, the number of
 * channels left, and its package.
 */
package com.valvovo.pantherapp.domain.management.mysubscription

data class MySubscriptionResponse (val user_package_id:Int,val subscription_type : String,val subscription_start_date : String,val subscription_end_date : String,val remaining_number_of_subscription_channels:Int, val package_data:Package)
