/*
 * Two scan modes, held in CameraScanner's scanMode field.
 */
package scanmodes

enum class ScanMode { NORMAL, UNRESTRICTED }
