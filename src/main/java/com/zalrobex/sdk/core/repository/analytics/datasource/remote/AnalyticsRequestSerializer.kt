/*
 * Builds the JSON body of an analytics upload from an AnalyticsRequest. It writes the app instance
 * id, an optional user id, user properties as an object keyed by name with each value wrapped as
 * {"value": ...}, the events and the non-personalized-ads flag. Events go through a private Gson
 * that hands every AnalyticsEvent subtype to RemoteAnalyticsEventSerializer.
 */
package com.zalrobex.sdk.core.repository.analytics.datasource.remote

import com.zalrobex.weplansdk.AnalyticsEvent
import com.zalrobex.weplansdk.AnalyticsRequest
import com.zalrobex.weplansdk.UserProperty
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class AnalyticsRequestSerializer : JsonSerializer<AnalyticsRequest> {

    companion object {
        private val gson: Gson = GsonBuilder()
            .registerTypeHierarchyAdapter(AnalyticsEvent::class.java, RemoteAnalyticsEventSerializer())
            .create()

        private val listType: Type = object : TypeToken<List<AnalyticsEvent>>() {}.type
    }


    override fun serialize(src: AnalyticsRequest?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            // The return leaves serialize itself, not just apply, so a null request yields an
            // empty object.
            if(src == null){
                return this
            }

            addProperty("app_instance_id", src.appInstanceId)

            src.userId?.let {
                addProperty("user_id", it)
            }

            // With no properties the "user_properties" key is left out entirely rather than sent
            // as {}.
            if(src.userProperties.isNotEmpty()) {

                val props = JsonObject()

                src.userProperties.forEach { it: UserProperty ->

                    val name = it.name

					val content = JsonObject().apply {
                        addProperty("value", it.value)
                    }
                    
                    // JsonObject.add replaces an existing member, so for duplicate names the last
                    // property wins.
                    props.add(name, content)
                }

                add("user_properties", props)
            }

            add("events", gson.toJsonTree(src.events, listType))

            addProperty("non_personalized_ads", src.nonPersonalizedAds)
        }

    }

}
