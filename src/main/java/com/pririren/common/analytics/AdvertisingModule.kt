/*
 * Lets React Native JavaScript fetch the device's advertising ID and telephony identifier in one
 * promise-based call. getDeviceMetadata launches a coroutine on the injected IO context. There
 * getMetaData gathers both values, each null if its lookup threw, and resolves the promise with a
 * map of them.
 */
package com.pririren.common.analytics

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.pririren.common.coroutines.CoroutineContextProvider
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import timber.log.Timber

class AdvertisingModule(private val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), KoinComponent {

    /**
     * Resolved lazily through Koin; supplies the IO context the lookups run on.
     */
    private val coroutineContentProvider: CoroutineContextProvider by inject()

    override fun getName(): String {
        // JavaScript reaches the module by this name.
        return "AdvertisingModule"
    }

    @ReactMethod
    fun getDeviceMetadata(promise: Promise) {
        // The lookups can block, so they run off the caller's thread, and the method returns
        // before the promise settles.
        GlobalScope.launch {
            withContext(coroutineContentProvider.io) {
                getMetaData(promise)
            }

        }
    }

    internal fun getMetaData(promise: Promise){
        val advertisingInfo = determineAdvertisingInfo()

        val telephonyManager = reactContext
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        @SuppressLint(value = ["MissingPermission"])
        val deviceId = try {
            when {
                // API 26 and later use the IMEI accessor; older releases use deviceId.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> telephonyManager.imei
                else -> telephonyManager.deviceId
            }
        } catch (e: Exception) {
            Timber.w(e)
            null
        }

            val map = Arguments.createMap()
            map.putString("advertisingId", advertisingInfo)
            map.putString("deviceId", deviceId)

        promise.resolve(map)

    }

    /**
     * Queries Google Play services; on an exception it logs a warning and returns null.
     */
    private fun determineAdvertisingInfo(): String? {
        var advertisingId: String? = null
        try {
            val info = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(reactContext)
            advertisingId = info.id
            Timber.d("advertisingId=$advertisingId")
        } catch (e: Exception) {
            Timber.w(e,"error while trying to obtain advertising ID")
        }
        return advertisingId
    }


}
