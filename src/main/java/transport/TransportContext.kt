/*
 * Names a backend and a priority; WorkScheduler derives job ids from both.
 */
package transport

class TransportContext(val backendName: String, val priority: Int)
