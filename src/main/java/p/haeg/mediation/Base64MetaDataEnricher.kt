/*
 * Fills the TAG and HTML enrichment keys with Base64-decoded forms of the payload's tag and html.
 * Decoding runs through AbstractDataEnricher on the given dispatcher, which is Default unless
 * another is passed. Any value that is not Base64, or that fails to decode, is passed through
 * unchanged.
 */
package p.haeg.mediation

import android.util.Base64
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class Base64MetaDataEnricher(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : AbstractDataEnricher(coroutineDispatcher), DataEnricher {

    override fun enrich(
        params: AdPayload,
        dataEnricherCallback: DataEnricherCallback
    ) {
        enrich(
            params,
            dataEnricherCallback,
            EnrichKey.TAG to {
                AdConfigOptions.safeExecute(params.tag)
                decodeBase64(params.tag)
            },
            EnrichKey.HTML to {
                AdConfigOptions.safeExecute(params.html)
                decodeBase64(params.html)
            },
        )
    }

    /**
     * Returns null, empty and non-Base64 input as given. Decoded bytes are read as UTF-8, and a
     * decode error is logged and the original string returned.
     */
    private fun decodeBase64(data: String?): String? {
        if (data != null && data.isNotEmpty() && AdUtils.isBase64(data)) {
            try {
                val decodedBytes = Base64.decode(data, Base64.DEFAULT)
                return String(decodedBytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                ErrorLogger.log(e)
                return data
            }
        }
        return data
    }
}
