package p.haeg.mediation

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class AdConfigOptions(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default) :
    AbstractDataEnricher(coroutineDispatcher), DataEnricher {
    override fun enrichData(params: AdPayload, dataEnricherCallback: EnrichCallback) {
        registerEnrichment(
            params,
            dataEnricherCallback,
            EnrichKey.TAG to { replaceFileUrls(params.getTag()) },
            EnrichKey.HTML to { replaceFileUrls(params.getHtml()) }
        )
    }

    companion object {
        fun replaceFileUrls(input: String?): String? {
            val pattern = """file:///[\w\d./_-]+\."""
            return input?.let {
                pattern.toRegex().replace(it) { match ->
                    match.value.replace("file:///", "mobile-sdk-file://")
                }
            }
        }
    }
}
