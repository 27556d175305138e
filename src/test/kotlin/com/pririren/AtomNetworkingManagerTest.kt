/*
 * Checks that the injected networking manager reaches the backend that Backends.start runs, and
 * that a story's date arrives as a Date.
 */
package com.pririren

import com.pririren.host.Backends
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.standalone.KoinComponent
import org.koin.standalone.inject
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AtomNetworkingManagerTest : KoinComponent {
    private val networking: AtomNetworkingManager by inject()

    @Test
    fun settingsLeadTheAppsClientToTheBackendAndDatesDecode() = runBlocking {
        Backends.start()
        val story = networking.getStory("news-1")!!.data()!!.news!!
        assertEquals("news-1", story.id)
        assertTrue(story.revised is Date)

        // A null saved counts as false. Saving twice flips the flag and then flips it back, so the
        // test passes whatever the stored state was and leaves it as it found it.
        val before = story.saved == true
        assertEquals(!before, networking.saveNewsItem("news-1")!!.data()!!.saveNewsItem!!.saved)
        assertEquals(before, networking.saveNewsItem("news-1")!!.data()!!.saveNewsItem!!.saved)
    }
}
