package p.haeg.mediation

import android.content.Context
import androidx.annotation.StringRes

/** A text of the SDK's dashboard: a string resource, or literal text. */
sealed class TextSource {
    abstract fun resolve(context: Context): String

    /** A literal text is empty when it has no characters; a resource text never is. */
    fun isNotEmpty(): Boolean = this !is Literal || text.isNotEmpty()

    data class ResIdText(@StringRes val resId: Int) : TextSource() {
        override fun resolve(context: Context): String = context.getString(resId)
    }

    data class Literal(val text: String) : TextSource() {
        override fun resolve(context: Context): String = text
    }
}
