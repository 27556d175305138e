package com.datadog.android.core.internal.domain

/**
 * Callers may override any single limit and keep the others at their defaults.
 */
internal data class FilePersistenceConfig(
    // delay without new messages after which batched data is written (5s)
    val recentDelayMs: Long = MAX_DELAY_BETWEEN_MESSAGES_MS,
    // batch size limit (4 MB)
    val maxBatchSize: Long = MAX_BATCH_SIZE,
    // number of items per batch (500)
    val maxItemsPerBatch: Int = MAX_ITEMS_PER_BATCH,
    // age after which a file is considered outdated (18h)
    val oldFileThreshold: Long = OLD_FILE_THRESHOLD,
    // disk space allowed for stored data (512 MB)
    val maxDiskSpace: Long = MAX_DISK_SPACE
) {
    internal companion object {
        const val MAX_DELAY_BETWEEN_MESSAGES_MS: Long = 5L * 1000L
        /**
         * 4 * 1024 * 1024 = 4,194,304 bytes.
         */
        const val MAX_BATCH_SIZE: Long = 4L * 1024L * 1024L
        const val MAX_ITEMS_PER_BATCH: Int = 500
        /**
         * 18 * 3600 * 1000 = 64,800,000 ms.
         */
        const val OLD_FILE_THRESHOLD: Long = 18L * 3600L * 1000L
        /**
         * 512 * 1024 * 1024 = 536,870,912 bytes.
         */
        const val MAX_DISK_SPACE: Long = 512L * 1024L * 1024L
    }
}
