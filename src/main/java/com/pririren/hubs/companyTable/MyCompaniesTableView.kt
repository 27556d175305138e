package com.pririren.hubs.companyTable

/**
 * File-private, so other files in this package cannot use it.
 */
private const val MARKETS = "Markets"
