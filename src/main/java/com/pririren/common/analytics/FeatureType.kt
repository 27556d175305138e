/*
 * Maps each feature type to a lowercase label; NOT_GATED yields not_gated.
 */
package com.pririren.common.analytics

enum class FeatureType(val type: String) {
    USAGE("usage"),
    SUBSCRIBER_ONLY("subscriber_only"),
    NOT_GATED("not_gated")
}
