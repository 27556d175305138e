package com.pririren.markets

private const val MAX_NONE_TOGGLE_SIZE = 5
