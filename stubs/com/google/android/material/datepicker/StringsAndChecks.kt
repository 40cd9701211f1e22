// Stands in for the material library's merged helper class (string building and a non-null check).
package com.google.android.material.datepicker

object StringsAndChecks {
    fun g(a: String?, b: String?, c: String?): StringBuilder = StringBuilder().append(a).append(b).append(c)

    fun m(x: Any?) {
        if (x == null) throw NullPointerException()
    }
}
