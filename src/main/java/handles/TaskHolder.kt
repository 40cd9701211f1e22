/*
 * Holds a single task reference of any type, fixed at construction.
 */
package handles

class TaskHolder(val task: Any?)
