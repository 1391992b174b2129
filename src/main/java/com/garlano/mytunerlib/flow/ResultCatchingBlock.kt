package com.garlano.mytunerlib.flow

internal class ResultCatchingBlock<R>(private val block: () -> R,
                                      private val onFailure: (Throwable) -> Unit) : () -> Unit {
    override fun invoke() {
        // Catches any Throwable, cancellation included, and passes it to onFailure; the result is
        // dropped.
        runCatching { block.invoke() }.exceptionOrNull()?.let(onFailure)
    }
}
