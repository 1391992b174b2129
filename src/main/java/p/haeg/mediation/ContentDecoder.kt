/*
 * Decodes content by type: "base64" becomes UTF-8 text, an empty type returns the content
 * unchanged, and null or any other type gives null.
 */
package p.haeg.mediation

import android.util.Base64
import java.nio.charset.StandardCharsets

object ContentDecoder {

	fun decodeByType(codeType: String?, content: String): String? {
		return when (codeType) {
			"base64" -> {
				decodeBase64(content)
			}

			"" -> {
				content
			}

			else -> {
				null
			}
		}
	}

	private fun decodeBase64(data: String) =
		String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8)
}
