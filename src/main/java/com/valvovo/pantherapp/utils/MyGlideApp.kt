/*
 * Declares the app's Glide module so that Glide's annotation processor generates its API.
 */
package com.valvovo.pantherapp.utils

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class MyGlideApp : AppGlideModule()
