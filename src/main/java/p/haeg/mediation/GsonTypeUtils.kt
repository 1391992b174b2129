/*
 * Builds reflective parameterized types with one or two type arguments for Gson. On older Gson
 * releases it uses the internal Gson type factory, and on newer ones it uses
 * TypeToken.getParameterized. The choice rests on the Gson version string, which is read from
 * GsonBuildConfig and kept in a field.
 */
package p.haeg.mediation

import com.google.gson.internal.GsonBuildConfig
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

internal object GsonTypeUtils {

    private var gsonVersion: String? = null

    /**
     * The version is fetched again on each call for as long as the lookup yields null. Versions
     * are compared by string order: "2.10.1" itself counts as legacy, while "2.11.0" does not.
     */
    fun isLegacyGson(): Boolean {
        if (gsonVersion == null) {
            gsonVersion = AdMarkupResolver.getStaticFieldValue(GsonBuildConfig::class.java, "VERSION")
        }
        return (gsonVersion ?: "").compareTo("2.10.1") <= 0
    }

    @JvmStatic
    fun <T, I> createParameterizedType(classDataStructure: Class<T>, valueClass: Class<I>): Type? {
        return when {
            isLegacyGson() -> `$Gson$Types`.newParameterizedTypeWithOwner(
                null,
                classDataStructure,
                valueClass
            )
            else -> TypeToken.getParameterized(
                classDataStructure,
                valueClass
            ).type
        }
    }

    @JvmStatic
    fun <T, K, V> createParameterizedType(
        classDataStructure: Class<T>,
        keyClass: Class<K>,
        valueClass: Class<V>
    ): Type? {
        return when {
            isLegacyGson() -> `$Gson$Types`.newParameterizedTypeWithOwner(
                null,
                classDataStructure,
                keyClass,
                valueClass
            )
            else -> TypeToken.getParameterized(
                classDataStructure,
                keyClass,
                valueClass
            ).type
        }
    }
}
