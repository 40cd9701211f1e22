/*
 * Declares a factory that builds one object, possibly null, from a ComponentContainer.
 */
package components

import androidx.appcompat.widget.ComponentContainer

interface ComponentFactory {
    fun create(container: ComponentContainer): Any?
}
