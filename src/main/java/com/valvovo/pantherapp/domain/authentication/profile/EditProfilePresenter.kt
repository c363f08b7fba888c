/*
 * Runs the profile update for the edit screen. editProfile launches a coroutine on the UI scope
 * and builds an EditProfileProcessor from the repo, preferences, request and context. It then
 * hands that processor to NetworkHandler.execute. On success, the returned UserModel replaces the
 * stored user, and the view is told to go to the profile screen.
 */
package com.valvovo.pantherapp.domain.authentication.profile

import android.content.Context
import com.valvovo.pantherapp.domain.authentication.login.UserModel
import com.valvovo.pantherapp.domain.base.BasePresenter
import com.valvovo.pantherapp.domain.base.NetworkHandler
import com.valvovo.pantherapp.network.repos.AuthenticationRepo
import com.valvovo.pantherapp.utils.PreferencesManager
import kotlinx.coroutines.launch

class EditProfilePresenter(
  internal val authenticationRepo: AuthenticationRepo,
  internal val preferencesManager: PreferencesManager,
  private val editProfileIView: EditProfileIView,
  internal val context: Context
) : BasePresenter() {


  /**
   * Nothing is loaded when the presenter starts.
   */
  override fun hydrate() = coroutineUIScope.launch {
  }

  fun editProfile(editProfileRequest: EditProfileRequest) = coroutineUIScope.launch {
    val processor = EditProfileProcessor(authenticationRepo, preferencesManager, editProfileRequest, context)
    NetworkHandler(this@EditProfilePresenter, processor).execute { response -> saveUserDate(response) }
  }

  private fun saveUserDate(response: UserModel) {
    preferencesManager.saveUser(response)
    editProfileIView.goToProfileScreen()
  }


}
