/*
 * Profile fields of one user. Every field has a default, 0 or an empty string, so an instance can
 * be built with no arguments.
 */
package com.valvovo.pantherapp.domain.authentication.info

data class ProfileModel(
        val id: Long = 0,
        val username: String = "",
        val fullname: String = "",
        val mobile: String = "",
        val email: String = "",
        val profile_image: String = "",
        val status_account: String = "",
        val gender: String = "",
        val bio: String = "",
        val lang: String = "") {

}
