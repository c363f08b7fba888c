package com.valvovo.pantherapp.helpers

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

/**
 * FilePathUtility: the path of the file a URI names; content URIs are copied into the cache first.
 */
object FilePathUtility {

    fun getPathFromUri(context: Context, uri: Uri): String? =
        if (uri.scheme == ContentResolver.SCHEME_FILE) uri.path
        else FileUtils.getFile(context, uri).absolutePath
}
