/*
 * Callback through which the presenter delivers the loaded profile.
 */
package com.valvovo.pantherapp.domain.authentication.info

interface PersonalInfoIView {
    fun viewProfileData(profileModel: ProfileModel)
}
