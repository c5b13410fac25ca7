package fr.ixneria.dmp.network.dto

import android.os.Build
import app.dmp.core.result.model.UpdateMode

/**
 * The server's answer about the installed version: the update mode and the lowest Android level
 * (API level) the current version runs on.
 */
class MobileVersion {
    var updateMode: UpdateMode? = null
    var minSdkVersion: Int? = null

    fun isAlwaysCompatibleWithThisDevice(): Boolean = Build.VERSION.SDK_INT >= (minSdkVersion ?: 0)
}
