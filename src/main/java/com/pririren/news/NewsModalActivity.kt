package com.pririren.news

/**
 * These are private to this file, so other files need their own.
 */
private const val CONTENT = "Content"
private const val NEWS = "News"
