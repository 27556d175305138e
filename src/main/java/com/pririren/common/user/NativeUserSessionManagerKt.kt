/*
 * A top-level mutable String flag, starting as "false", shared by the whole process.
 */
package com.pririren.common.user

var atomPlusToggle = "false"
