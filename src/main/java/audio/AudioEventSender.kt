/*
 * Holds a single untyped listener.
 */
package audio

class AudioEventSender(val listener: Any?)
