package com.valvovo.pantherapp.helpers

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * FileUtils: copies what a content URI points at into the app's cache, so it can be uploaded as a
 * file.
 */
object FileUtils {

    fun getFile(context: Context, uri: Uri): File {
        val resolver = context.contentResolver
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment?.substringAfterLast('/') ?: "upload"
        val file = File(context.cacheDir, name)
        resolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}
