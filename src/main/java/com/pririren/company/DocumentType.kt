/*
 * Filing types, each with a display name, the category string sent to getDocuments, and the header
 * index where its documents are inserted.
 */
package com.pririren.company

enum class DocumentType(
    val displayedName: String,
    val category: String,
    val positionOfDataInList: Int
) {
    FINANCIAL(
        "Financials",
        "FINANCIAL",
        0
    ),
    NEWS(
        "News",
        "NEWS",
        1
    ),
    PROSPECTUSES_REGISTRATION(
        "Prospectuses & Regist.",
        "PROSPECTUSES_REGISTRATION",
        2
    ),
    PROXIES(
        "Proxies",
        "PROXIES",
        3
    ),
    OWNERSHIP(
        "Ownership",
        "OWNERSHIP",
        4
    ),
    OTHER(
        "Other",
        "OTHER",
        5
    ),
    /**
     * Chronological types restart at index 0 for their own two-header list;
     * LATEST_FILINGS_OWNERSHIP queries the same OWNERSHIP category as OWNERSHIP.
     */
    LATEST_FILINGS_NON_OWNERSHIP(
        "Latest Filings: Non-Ownership",
        "NON_OWNERSHIP",
        0
    ),
    LATEST_FILINGS_OWNERSHIP(
        "Latest Filings: Ownership",
        "OWNERSHIP",
        1
    )
}
