/*
 * Preference file name, consent key and the two stored consent values that SharedPref compares
 * against.
 */
package com.pririren.common.user

internal const val SHARED_PREF_NAME = "background_color_response"

internal const val AD_ID_TRACKING = "adIdTracking"

internal const val ACCEPTED = "accepted"

internal const val DECLINED = "declined"
