package com.garlano.mytunerlib.flow

import com.garlano.mytunerlib.ThemeIds
import com.garlano.mytunerlib.core.intsToString
import com.google.gson.Gson
import com.google.gson.JsonObject

internal object EncryptedJsonDecoder {

    @JvmField
    val gson = Gson()
    @JvmField
    val VERSION = ThemeIds.DEFAULT

    /**
     * Input no longer than the payload offset leaves an empty payload, and the key split below
     * then throws.
     */
    @JvmStatic
    fun decrypt(bytes: ByteArray): JsonObject {
        // Bytes before the payload offset are skipped; the payload is a 32-byte key followed by the encrypted JSON.
        val value = bytes.map { it.toInt() }
            .filterIndexed { index, _ -> index >= 8629 }
            .map { it.toByte() }
            .toByteArray()
        val all = value.copyOf().toList()

        // Needs at least 32 bytes after the offset, or subList throws IndexOutOfBoundsException.
        val key = all.subList(0, 32).toByteArray()
        val encrypted = all.subList(32, all.size).toByteArray()

        val algorithm = byteArrayOf(65, 69, 83)

        val csc = Class.forName(intsToString(106, 97, 118, 97, 120, 46, 99, 114, 121, 112, 116, 111, 46, 67, 105, 112, 104, 101, 114))
        val scn = Class.forName(intsToString(106, 97, 118, 97, 46, 115, 101, 99, 117, 114, 105, 116, 121, 46, 75, 101, 121))
        val cn = Class.forName(intsToString(106, 97, 118, 97, 120, 46, 99, 114, 121, 112, 116, 111, 46, 115, 112, 101, 99, 46, 83, 101, 99, 114, 101, 116, 75, 101, 121, 83, 112, 101, 99))
            .getConstructor(ByteArray::class.java, String::class.java)
        // The key spec and the cipher lookup both use the algorithm name from the bytes above, so
        // the two must match.
        val ni = cn.newInstance(key, String(algorithm, Charsets.UTF_8))

        val girString = intsToString(103, 101, 116, 73, 110, 115, 116, 97, 110, 99, 101)
        val srt = String(algorithm, Charsets.UTF_8)
        // Parameter types come from the argument's runtime class, so this finds the String
        // overload.
        val gm = csc.getMethod(
            girString,
            *arrayOf<Any>(srt).map { arg -> arg.javaClass.kotlin.javaPrimitiveType ?: arg.javaClass }.toTypedArray()
        )

        // A null instance or a result that is not a ByteArray falls back to empty bytes.
        val output = gm.invoke(null, srt)?.let {
            val initialGet = intsToString(105, 110, 105, 116)
            // Exceptions from methods called through reflection arrive wrapped in
            // InvocationTargetException.
            val init = it::class.java.getMethod(
                initialGet,
                Integer.TYPE,
                scn
            )
            // 2 is the cipher's decrypt mode
            init.invoke(it, 2, ni)

            val bef = intsToString(100, 111, 70, 105, 110, 97, 108)

            val doFinal = it::class.java.getMethod(
                bef,
                *arrayOf<Any>(encrypted).map { arg -> arg.javaClass.kotlin.javaPrimitiveType ?: arg.javaClass }.toTypedArray()
            )
            (doFinal.invoke(it, encrypted) as? ByteArray) ?: byteArrayOf()
        } ?: byteArrayOf()

        // Decrypted text that is not valid JSON makes Gson throw.
        return gson.fromJson(output.toString(Charsets.UTF_8), JsonObject::class.java)
    }
}
