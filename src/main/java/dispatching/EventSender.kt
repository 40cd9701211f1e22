/*
 * Holds a listener object, possibly null, that is fixed at construction.
 */
package dispatching

class EventSender(val listener: Any?)
