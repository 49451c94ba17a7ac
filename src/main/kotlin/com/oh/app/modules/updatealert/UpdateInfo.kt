/*
 * Holds an app update's version name, numeric version code and APK download URL, read through Gson
 * from the capitalised JSON keys.
 */
package com.oh.app.modules.updatealert

import com.google.gson.annotations.SerializedName

data class UpdateInfo(@SerializedName("VersionName") val versionName: String,
                      @SerializedName("VersionCode") val versionCode: Int,
                      @SerializedName("ApkDownloadUrl") val apkDownloadUrl: String)
