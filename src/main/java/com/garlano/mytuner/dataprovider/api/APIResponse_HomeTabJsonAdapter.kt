/*
 * Reads and writes APIResponse.HomeTab, a JSON object with key, name and list, through Moshi.
 * fromJson fills locals from the recognised keys and throws on a JSON null for any of them. It
 * then assigns only the non-null locals onto a new instance. toJson writes key, name and list in
 * that order. The list key maps to the tabItems property, whose elements go through the
 * HomeTabItem adapter that Moshi resolves.
 */
package com.garlano.mytuner.dataprovider.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class APIResponse_HomeTabJsonAdapter(
        moshi: Moshi
) : JsonAdapter<APIResponse.HomeTab>() {

    private val options: JsonReader.Options = JsonReader.Options.of("key", "name", "list")

    /**
     * One String adapter is shared by both the key and name properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "key")

    private val tabItemsAdapter: JsonAdapter<List<APIResponse.HomeTabItem>>
        = moshi.adapter<List<APIResponse.HomeTabItem>>(Types.newParameterizedType(List::class.java,
                    APIResponse.HomeTabItem::class.java), emptySet(), "tabItems")

    override fun fromJson(reader: JsonReader): APIResponse.HomeTab {
        var key: String? = null
        var name: String? = null
        var tabItems: List<APIResponse.HomeTabItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Both string fields share the adapter, but when a null is rejected each reports
                // its own property name.
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // The JSON key is list while the property is tabItems, so the exception names
                // both.
                2 -> tabItems = tabItemsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tabItems",
                                                                                "list", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = APIResponse.HomeTab()
        result.key = key ?: result.key
        result.name = name ?: result.name
        // Keys that were left out keep their locals null, so the constructor's values stand.
        result.tabItems = tabItems ?: result.tabItems
        return result
    }

    override fun toJson(writer: JsonWriter, value: APIResponse.HomeTab?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        // It is written under list, the same key fromJson reads at index 2, so output read back in
        // maps to tabItems again.
        writer.name("list")
        tabItemsAdapter.toJson(writer, value.tabItems)
        writer.endObject()
    }

    override fun toString(): String {
        // 41 is 21 prefix characters, 19 for the type name and 1 for the parenthesis.
        return StringBuilder(41).append("GeneratedJsonAdapter(").append("APIResponse.HomeTab").append(')').toString()
    }
}
