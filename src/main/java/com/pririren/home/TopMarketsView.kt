package com.pririren.home

/**
 * Private, so only this file can use these names.
 */
private const val MARKETS = "Markets"
private const val HOME = "Home"
