/*
 * An empty interface; implementors gain no methods by declaring it.
 */
package video

interface VideoListener
