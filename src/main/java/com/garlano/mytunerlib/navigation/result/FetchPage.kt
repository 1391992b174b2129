/*
 * Builds a suspend block that fetches a page for the current user and maps the API response to
 * Failure or Success. It then parses any success payload and hands the outcome to PageResults.
 */
package com.garlano.mytunerlib.navigation.result

import com.garlano.mytunerlib.alarmsync.data.DefaultPlaybackRepository
import com.garlano.mytunerlib.api.request.page.PageRequest
import com.garlano.mytunerlib.text.cipher.ValueCipher
import com.garlano.mytunerlib.location.ApiError
import com.garlano.mytunerlib.location.ApiSuccess
import com.garlano.mytunerlib.location.Failure
import com.garlano.mytunerlib.location.Success
import com.garlano.mytunerlib.core.report.ResponseParser
import com.garlano.mytunerlib.util.advertising.ConfigStateException

// Loads a page and parses it; any failure ends up in the wrapped result.
internal fun CoreRepository.fetchPage(): suspend () -> Any? = {
    val result = runCatching {
        // Throws for any other database type, and runCatching turns that into a failed result.
        val repository = database as DefaultPlaybackRepository
        val response = repository.recordPlayback(
            repository.userProvider(),
            PageRequest(ValueCipher.decodeInt(425))
        )

        val outcome = when (response) {
            is ApiError -> Failure(response.error)
            is ApiSuccess -> Success(response.data)
        }

        // A null payload stays a null Success, and a non-null one is parsed with saltProvider.
        val parsed = when (outcome) {
            is Failure -> Failure(outcome.error)
            is Success -> Success(outcome.value?.let { ResponseParser.parseResponse(it, saltProvider) })
        }

        // A null value throws ConfigStateException, which runCatching captures, so it reaches
        // fromResult.
        PageResults.valueOrNull(parsed) ?: throw ConfigStateException()
    }

    PageResults.fromResult(result)
}
