/*
 * Screen contract through which the presenter hands loaded user settings.
 */
package com.valvovo.pantherapp.domain.management.appsettings

interface AppSettingsIView {
    fun showSettings(userSettings: UserSettings)
}
