// Stands in for the material library's merged helper class (string building).
package com.google.android.material.datepicker

object Strings {
    fun g(a: String?, b: String?, c: String?): StringBuilder = StringBuilder().append(a).append(b).append(c)
}
