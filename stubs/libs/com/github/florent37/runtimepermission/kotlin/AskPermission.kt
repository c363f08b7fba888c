// A stand-in for the runtime permission library's Kotlin askPermission, written from the app's callers:
// it asks Android for the permissions through the activity's ActivityResultRegistry.
package com.github.florent37.runtimepermission.kotlin

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

/** How a request ended: isAccepted when every asked permission is granted. */
class PermissionResult(val isAccepted: Boolean)

/** A request under way; the onDeclined block runs when any permission is refused. */
class PermissionRequest internal constructor() {
    private var declinedBlock: ((PermissionResult) -> Unit)? = null
    private var pending: PermissionResult? = null

    fun onDeclined(block: (PermissionResult) -> Unit): PermissionRequest {
        declinedBlock = block
        pending?.let { pending = null; block(it) }
        return this
    }

    internal fun decline(result: PermissionResult) {
        val block = declinedBlock
        if (block != null) block(result) else pending = result
    }
}

private val requestKeys = AtomicInteger()

/**
 * Calls [acceptedBlock] at once when all [permissions] are already granted; otherwise asks for them
 * and later calls [acceptedBlock] if all were granted, or the onDeclined block if any was refused.
 */
fun FragmentActivity.askPermission(
    vararg permissions: String,
    acceptedBlock: (PermissionResult) -> Unit
): PermissionRequest {
    val request = PermissionRequest()
    if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
        acceptedBlock(PermissionResult(true))
        return request
    }
    lateinit var launcher: ActivityResultLauncher<Array<String>>
    launcher = activityResultRegistry.register(
        "askPermission#${requestKeys.incrementAndGet()}", ActivityResultContracts.RequestMultiplePermissions()
    ) { grants ->
        launcher.unregister()
        if (permissions.all { grants[it] == true }) acceptedBlock(PermissionResult(true))
        else request.decline(PermissionResult(false))
    }
    launcher.launch(arrayOf(*permissions))
    return request
}
