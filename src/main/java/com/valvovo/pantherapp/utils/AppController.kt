/*
 * Application subclass that installs MultiDex as soon as the base context is attached.
 */
package com.valvovo.pantherapp.utils

import android.app.Application
import android.content.Context

import androidx.multidex.MultiDex

class AppController : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
