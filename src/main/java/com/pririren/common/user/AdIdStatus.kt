/*
 * Three ad-ID tracking consent states, with NO_RESPONSE as the fallback in SharedPref.
 */
package com.pririren.common.user

enum class AdIdStatus {
    ACCEPTED,
    NO_RESPONSE,
    DECLINED
}
