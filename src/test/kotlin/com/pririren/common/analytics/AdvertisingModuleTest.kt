/*
 * Checks that getDeviceMetadata resolves its promise with a map that holds both ids.
 */
package com.pririren.common.analytics

import com.facebook.react.bridge.ReadableMap
import com.pririren.host.JsHost
import com.pririren.host.runMainUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdvertisingModuleTest {
    @Test
    fun deviceMetadataResolvesBothIdsNullWhereTheDeviceHasNone() {
        val promise = JsHost.ResolvedPromise()
        JsHost.nativeModule<AdvertisingModule>().getDeviceMetadata(promise.promise)
        // The promise resolves later, so the main looper runs until it does; advertisingId must be
        // a key with a null value, and deviceId need only be present.
        runMainUntil { promise.resolved }
        val map = promise.value as ReadableMap
        assertTrue(map.hasKey("advertisingId") && map.isNull("advertisingId"))
        assertTrue(map.hasKey("deviceId"))
    }
}
