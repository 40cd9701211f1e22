/*
 * Empty class with no state; its instances carry only their identity.
 */
package layout

class LayoutInfo
