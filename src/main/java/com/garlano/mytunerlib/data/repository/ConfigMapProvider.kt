/*
 * Reads the current value of ConfigRegistry.configMap on each invocation, which may be null.
 */
package com.garlano.mytunerlib.data.repository

object ConfigMapProvider : () -> Map<String, Any?>? {
    override fun invoke(): Map<String, Any?>? {
        return ConfigRegistry.configMap.value
    }
}
