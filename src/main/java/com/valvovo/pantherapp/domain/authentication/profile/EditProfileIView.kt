/*
 * Callback the presenter uses after a profile update is saved.
 */
package com.valvovo.pantherapp.domain.authentication.profile

interface EditProfileIView {
  fun goToProfileScreen()
}
