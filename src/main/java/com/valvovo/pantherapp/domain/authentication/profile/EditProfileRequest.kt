/*
 * Edited profile fields; a null imageFile selects the imageless repo call.
 */
package com.valvovo.pantherapp.domain.authentication.profile

import java.io.File

data class EditProfileRequest(
    val username: String,
    val fullname: String,
    val mobile: String,
    val imageFile: File?
)
