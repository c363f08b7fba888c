/*
 * Stores login state, a first-run flag, the app language and the current user in one private
 * SharedPreferences file. Getters read with fallbacks, so a fresh install reads as logged out,
 * first time, language "en" and a default UserModel. Setters write with apply, which saves in the
 * background, and clear removes every key at once.
 */
package com.valvovo.pantherapp.utils

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.valvovo.pantherapp.domain.authentication.login.UserModel

class PreferencesManager(context: Context) {

    private var sharedPreferencesName: String
    private var loginStatusKey: String
    private var firstTimeKey: String
    private var appLanguageKey: String

    private var userModelKey: String

    private var sharedPreferences: SharedPreferences

    init {
        sharedPreferencesName = "panther-app-cache"
        loginStatusKey = "loginStatusKey"
        firstTimeKey = "firstTimeKey"
        appLanguageKey = "appLanguageKey"
        userModelKey = "userModelKey"
        sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
    }

    fun isLoggedIn(): Boolean {
        return sharedPreferences.getBoolean(loginStatusKey, false)
    }

    fun isFirstTime(): Boolean {
        return sharedPreferences.getBoolean(firstTimeKey, true)
    }

    fun setLoginStatus(status: Boolean) {
        sharedPreferences.edit().putBoolean(loginStatusKey, status).apply()
    }

    fun setFirstTime(status: Boolean) {
        sharedPreferences.edit().putBoolean(firstTimeKey, status).apply()
    }

    fun setAppLanguage(appLanguage: String) {
        sharedPreferences.edit().putString(appLanguageKey, appLanguage).apply()
    }

    fun appLanguage(): String {
        // getString is typed as nullable, so the default is repeated with the Elvis operator to
        // keep the return type non-null.
        return sharedPreferences.getString(appLanguageKey, "en") ?: "en"
    }

    fun saveUser(userModel: UserModel) {
        sharedPreferences.edit().putString(userModelKey, Gson().toJson(userModel)).apply()
    }

    fun currentUser(): UserModel {
        // When no user is stored, a default UserModel is serialised and then parsed back, so a
        // missing user yields a default object rather than null.
        return Gson().fromJson(sharedPreferences.getString(userModelKey, Gson().toJson(UserModel())), UserModel::class.java)
    }

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }
}
