/*
 * A trend tag with an id and name; selected is a var and can change in place.
 */
package com.valvovo.pantherapp.domain.trends

data class TrendsTag(
    val id: Long,
    val name: String,
    var selected: Boolean
)
