package com.garlano.mytunerlib.navigation.result

import com.garlano.mytunerlib.alarmsync.data.DefaultPlaybackRepository
import com.garlano.mytunerlib.api.request.QueryRequest
import com.garlano.mytunerlib.text.cipher.ValueCipher
import com.garlano.mytunerlib.location.ApiError
import com.garlano.mytunerlib.location.ApiSuccess
import com.garlano.mytunerlib.location.Failure
import com.garlano.mytunerlib.location.Success
import java.util.Locale

// Requests a filtered page with the stored filter selection and the default locale.
internal fun CoreRepository.recordPlayback(
    pageIndex: Int,
    genreIds: List<Int>,
    startTime: Long,
    genreId: Int?,
    stationIds: List<Long>
): suspend () -> Any = {
    val repository = database as DefaultPlaybackRepository
    val userInfo = repository.userProvider()
    val locale = Locale.getDefault().toString()
    val filterSelected = ValueCipher.decode("filter_selected_id")
    val response = repository.recordPlayback(
        userInfo,
        QueryRequest(
            ValueCipher.decodeInt(425),
            stationIds,
            pageIndex,
            startTime,
            filterSelected,
            genreIds,
            genreId,
            locale
        )
    )

    when (response) {
        is ApiError -> Failure(response.error)
        is ApiSuccess -> Success(response.data)
    }
}
