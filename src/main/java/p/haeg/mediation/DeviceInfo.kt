/*
 * Holds a device model name and its system version as one immutable value.
 */
package p.haeg.mediation

data class DeviceInfo(val model: String, val systemVersion: String)
