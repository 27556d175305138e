package com.pririren.markets

const val HUBS = "Hubs"
const val MARKETS = "Markets"
