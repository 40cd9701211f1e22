// Stands in for the merged androidx class that serves as the component container: components by their type.
package androidx.appcompat.widget

class ComponentContainer(private val components: Map<Class<*>, Any?>) {
    fun get(type: Class<*>) = components[type]
}
