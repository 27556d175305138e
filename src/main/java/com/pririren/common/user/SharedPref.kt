/*
 * Wraps one private SharedPreferences file so strings, including the ad-ID tracking consent
 * choice, can be stored and read back. The consent setters write fixed string values, and
 * getCurrentAdIdTracking turns the stored value back into an AdIdStatus.
 */
package com.pririren.common.user

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class SharedPref(private val appContext: Context) {

    /**
     * Lazy, so the preferences file is opened on the first read or write rather than when the
     * object is built.
     */
    private val prefs: SharedPreferences by lazy {
        appContext.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
    }

    fun putString(key: String, value: String) {
        // The KTX edit block applies asynchronously by default, so the new value is visible in
        // memory at once but reaches disk later.
        prefs.edit {
            putString(key, value)
        }
    }

    fun getString(key: String): String? {
        return prefs.getString(key, null)
    }

    fun getCurrentAdIdTracking(): AdIdStatus {
        // A missing key, which reads as null, or any unrecognised string both fall through to
        // NO_RESPONSE.
        return when (getString(AD_ID_TRACKING)) {
            ACCEPTED -> AdIdStatus.ACCEPTED
            DECLINED -> AdIdStatus.DECLINED
            else -> AdIdStatus.NO_RESPONSE
        }
    }

    fun setAdIdTrackingDeclined() {
        putString(AD_ID_TRACKING, DECLINED)
    }

    fun setAdIdTrackingAccepted() {
        putString(AD_ID_TRACKING, ACCEPTED)
    }
}
