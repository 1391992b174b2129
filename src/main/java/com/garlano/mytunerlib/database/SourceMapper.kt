package com.garlano.mytunerlib.database

class SourceMapper(private val source: TuneEntry) {

    /**
     * Reads from the entry's source on every call. Nothing is cached here.
     */
    suspend operator fun invoke() = source.source.read()

}
