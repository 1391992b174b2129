package com.garlano.mytunerlib.flow

data class ThrowableState(
	val throwable: Throwable,
	val canRetry: Boolean,
	val canCancel: Boolean,
) {
	/**
	 * Uses Any's toString, showing class and hash instead of field values.
	 */
	override fun toString(): String = super.toString()
}
