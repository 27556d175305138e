package com.pririren

import androidx.appcompat.app.AppCompatActivity

/** The base of the app's own screens (those opened outside React Native). */
open class BaseActivity : AppCompatActivity()
