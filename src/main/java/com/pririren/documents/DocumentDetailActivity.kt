package com.pririren.documents

private const val DOCUMENT = "Documents"
private const val CONTENT = "Content"

private const val ORIGINAL_TEXT_TITLE_TEXT_SIZE = 35.0F
private const val SMALLER_TEXT_TITLE_SIZE = 12.0F
private const val ANIMATION_LENGTH: Long = 300
/**
 * The target document URL is appended directly after "url=".
 */
private const val GOOGLE_PDF_VIEWER_BASE_URL = "https://drive.google.com/viewerng/viewer?embedded=true&url="
