package com.pelmelix.m2sdk.testing.business

/**
 * The data quality results of the running test session.
 */
class TestingRepository {
    fun add(result: TestResult) {
        synchronized(results) { results.add(result) }
    }

    fun all(): List<TestResult> = synchronized(results) { results.toList() }

    private companion object {
        // Shared by the factory-built instances of one process
        val results = ArrayList<TestResult>()
    }
}
