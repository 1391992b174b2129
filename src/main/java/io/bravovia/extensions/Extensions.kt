package io.bravovia.extensions

/** The string itself, or IllegalArgumentException when it is null or empty. */
fun String?.requireNotEmpty(): String = requireNotNull(this?.takeIf { it.isNotEmpty() }) { "Empty value" }

/** True when the class is on the class path, e.g. an optional partner SDK. */
fun classExists(name: String): Boolean = runCatching { Class.forName(name) }.isSuccess
