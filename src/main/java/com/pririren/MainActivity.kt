/*
 * Mounts the JS component registered as pririren and keeps one count shared by the whole process,
 * raised once an instance is created and lowered before it is destroyed.
 */
package com.pririren

import android.os.Bundle
import com.facebook.react.ReactActivity

/** The launcher: hosts the JS app. noOfActivity counts the live instances. */
class MainActivity : ReactActivity() {

    companion object {
        var noOfActivity = 0
    }

    override fun getMainComponentName(): String = "pririren"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        noOfActivity++
    }

    override fun onDestroy() {
        noOfActivity--
        super.onDestroy()
    }
}
