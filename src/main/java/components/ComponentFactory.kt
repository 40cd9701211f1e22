package components

import androidx.appcompat.widget.m4_2

interface ComponentFactory {
    fun create(container: m4_2): Any?
}
