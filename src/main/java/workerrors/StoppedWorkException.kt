/*
 * An exception type that carries no message or cause and is recognised only by its class.
 */
package workerrors

class StoppedWorkException : Exception()
