package com.garlano.mytunerlib.analytics.flow

import com.garlano.mytunerlib.device.SessionEvents
import com.garlano.mytunerlib.device.info.GenreEvent
import com.garlano.mytunerlib.telephony.listener.CellSnapshot
import com.garlano.mytunerlib.core.StringCache
import com.garlano.mytunerlib.homescreen.BreachEvent
import com.garlano.mytunerlib.homescreen.SleepEvent
import com.garlano.mytunerlib.network.radio.CacheKey
import com.garlano.mytunerlib.network.radio.DetailedRequestError
import com.garlano.mytunerlib.network.radio.SimpleRequestError
import com.garlano.mytunerlib.location.ConfigRecord
import com.garlano.mytunerlib.location.settings.DividerEvent
import com.garlano.mytunerlib.location.settings.KeyBuilder
import com.garlano.mytunerlib.location.settings.bundle.BundleEvent
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CharLiterals
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Maps one SessionEvents to a JsonObject that holds a detail property and an array with one object
 * per event. Every key except two comes from StringCache for the current location.
 */
class EventJsonMapper(private val source: CellSnapshot) : (SessionEvents) -> JsonObject {
    override fun invoke(event: SessionEvents): JsonObject {
        // The location is read once, so every key built in this call uses the same location value.
        val location = source.location
        val json = JsonObject()

        // The detail value goes at the top level, beside the event array and not inside it.
        json.addProperty(StringCache.getOrCompute("radio_list_detail", location), event.detail)
        json
                .add(
                    StringCache.getOrCompute("event_id", location),
                    JsonArray().apply {
                        // Events are written in list order, one JSON object each. An empty list
                        // gives an empty array. The when picks the first type that matches, so a
                        // subtype listed later is never reached.
                        event.events.forEach { track ->
                            add(
                                when (track) {
                                    is DividerEvent -> {
                                        JsonObject().apply {
                                            addProperty(StringCache.getOrCompute("divider", location), track.divider)
                                            addProperty(StringCache.getOrCompute("clicked", location), track.clicked)
                                            addProperty(StringCache.getOrCompute("device", location), track.device)
                                            addProperty(StringCache.getOrCompute("dismiss", location), track.dismiss)
                                            addProperty(StringCache.getOrCompute("edit", location), track.edit)
                                            addProperty(StringCache.getOrCompute("enabled", location), track.enabled)
                                            addProperty(StringCache.getOrCompute("format", location), track.format)
                                            addProperty(StringCache.getOrCompute("history", location), track.history)
                                            addProperty(StringCache.getOrCompute("image", location), track.image)
                                            addProperty(StringCache.getOrCompute("background", location), track.background)
                                            addProperty(StringCache.getOrCompute("display", location), track.display)
                                            addProperty(StringCache.getOrCompute("frequency", location), track.frequency)
                                            addProperty(StringCache.getOrCompute("selected", location), track.selected)
                                            addProperty(StringCache.getOrCompute("rewind", location), track.rewind)
                                            addProperty(StringCache.getOrCompute("genres", location), track.genres)
                                            addProperty(StringCache.getOrCompute("previous", location), track.previous)
                                            addProperty(StringCache.getOrCompute("starting", location), track.starting)
                                            addProperty(StringCache.getOrCompute("info", location), track.info)
                                            addProperty(StringCache.getOrCompute("setup", location), track.setup)
                                            addProperty(StringCache.getOrCompute("app_song_events", location), track.appSongEvents)
                                            // This key comes from KeyBuilder rather than
                                            // StringCache, so it does not depend on location.
                                            addProperty(KeyBuilder.buildKey(), track.value)
                                        }
                                    }
                                    is BundleEvent -> {
                                        JsonObject().apply {
                                            addProperty(StringCache.getOrCompute("bundle", location), track.bundle)
                                            addProperty(StringCache.getOrCompute("delete", location), track.delete)
                                            addProperty(StringCache.getOrCompute("details", location), track.details)
                                            addProperty(StringCache.getOrCompute("dividers", location), track.dividers)
                                            addProperty(StringCache.getOrCompute("domain", location), track.domain)
                                            addProperty(StringCache.getOrCompute("external", location), track.external)
                                            addProperty(StringCache.getOrCompute("headline", location), track.headline)
                                            // Without this check, Gson would write a null openId
                                            // as an explicit JSON null. With it, the open_id key
                                            // is left out entirely.
                                            if (track.openId != null)
                                                addProperty(StringCache.getOrCompute("open_id", location), track.openId)
                                            addProperty(StringCache.getOrCompute("app_song_events", location), track.appSongEvents)
                                        }
                                    }
                                    is GenreEvent -> {
                                        JsonObject().apply {
                                            // For GenreEvent, the key names line up with its own
                                            // field names.
                                            addProperty(StringCache.getOrCompute("genre_id", location), track.genreId)
                                            addProperty(StringCache.getOrCompute("identify", location), track.identify)
                                            addProperty(StringCache.getOrCompute("inserted", location), track.inserted)
                                            addProperty(StringCache.getOrCompute("integrity", location), track.integrity)
                                            addProperty(StringCache.getOrCompute("production", location), track.production)
                                            addProperty(StringCache.getOrCompute("retail", location), track.retail)
                                            addProperty(StringCache.getOrCompute("yesterday", location), track.yesterday)
                                            addProperty(StringCache.getOrCompute("image_id", location), track.imageId)
                                            addProperty(StringCache.getOrCompute("app_song_events", location), track.appSongEvents)
                                        }
                                    }
                                    is CacheKey -> {
                                        JsonObject().apply {
                                            // Key names are shared across event types but carry
                                            // different fields. For CacheKey, genre_id holds
                                            // expiry, image_id holds width, times holds height and
                                            // app_song_events holds limit.
                                            addProperty(StringCache.getOrCompute("genre_id", location), track.expiry)
                                            addProperty(StringCache.getOrCompute("backups", location), track.url)
                                            addProperty(StringCache.getOrCompute("image_id", location), track.width)
                                            addProperty(StringCache.getOrCompute("times", location), track.height)
                                            addProperty(StringCache.getOrCompute("app_song_events", location), track.limit)
                                            // Key assembled from stored string fragments
                                            addProperty(
                                                "".plus(CharLiterals.KEY_FIRST)
                                                    .plus(CharLiterals.KEY_SECOND)
                                                    .plus(CharLiterals.KEY_THIRD)
                                                    .plus(CharLiterals.KEY_FOURTH)
                                                    .plus(CharLiterals.KEY_FIFTH)
                                                    .plus(CharLiterals.KEY_SIXTH)
                                                    .plus(CharLiterals.KEY_SEVENTH)
                                                    .plus(CharLiterals.KEY_EIGHTH)
                                                    .plus(CharLiterals.KEY_NINTH),
                                                track.version
                                            )
                                        }
                                    }
                                    is DetailedRequestError -> {
                                        JsonObject().apply {
                                            // For DetailedRequestError, genre_id holds timestamp,
                                            // image_id holds code and app_song_events holds
                                            // status. The same slots are used for the error types
                                            // that follow.
                                            addProperty(StringCache.getOrCompute("genre_id", location), track.timestamp)
                                            addProperty(StringCache.getOrCompute("artwork", location), track.name)
                                            addProperty(StringCache.getOrCompute("ignore", location), track.value)
                                            addProperty(StringCache.getOrCompute("image_id", location), track.code)
                                            addProperty(StringCache.getOrCompute("share", location), track.detail)
                                            addProperty(StringCache.getOrCompute("app_song_events", location), track.status)
                                        }
                                    }
                                    is SimpleRequestError -> {
                                        JsonObject().apply {
                                            // SimpleRequestError writes only timestamp, code and
                                            // status, under the same keys DetailedRequestError
                                            // uses for them.
                                            addProperty(StringCache.getOrCompute("genre_id", location), track.timestamp)
                                            addProperty(StringCache.getOrCompute("image_id", location), track.code)
                                            addProperty(StringCache.getOrCompute("app_song_events", location), track.status)
                                        }
                                    }
                                    is BreachEvent -> {
                                        JsonObject().apply {
                                            // BreachEvent keeps the shared slots: timestamp under
                                            // genre_id, plus imageId and appSongEvents under their
                                            // matching keys.
                                            addProperty(StringCache.getOrCompute("genre_id", location), track.timestamp)
                                            addProperty(StringCache.getOrCompute("breach_report", location), track.breachReport)
                                            addProperty(StringCache.getOrCompute("image_id", location), track.imageId)
                                            addProperty(StringCache.getOrCompute("app_song_events", location), track.appSongEvents)
                                        }
                                    }
                                    is SleepEvent -> {
                                        JsonObject().apply {
                                            addProperty(StringCache.getOrCompute("genre_id", location), track.timestamp)
                                            addProperty(StringCache.getOrCompute("sleep", location), track.sleep)
                                            addProperty(StringCache.getOrCompute("preferences", location), track.preferences)
                                            addProperty(StringCache.getOrCompute("image_id", location), track.imageId)
                                            addProperty(StringCache.getOrCompute("app_song_events", location), track.appSongEvents)
                                        }
                                    }
                                    is EventRecord -> {
                                        JsonObject().apply {
                                            addProperty(StringCache.getOrCompute("genre_id", location), track.timestamp)
                                            // For EventRecord, display holds count, image_id holds
                                            // position and app_song_events holds rank. A null rank
                                            // is written as JSON null, and title is not sent.
                                            addProperty(StringCache.getOrCompute("display", location), track.count)
                                            addProperty(StringCache.getOrCompute("image_id", location), track.position)
                                            addProperty(StringCache.getOrCompute("app_song_events", location), track.rank)
                                        }
                                    }
                                    is ConfigRecord -> {
                                        JsonObject().apply {
                                            addProperty(StringCache.getOrCompute("genre_id", location), track.timestamp)
                                            // airplay is a nested array with one object per item,
                                            // in list order. Each object holds kind under chant
                                            // and level under talk_radio. Empty items give an
                                            // empty array.
                                            add(StringCache.getOrCompute("airplay", location), JsonArray().apply {
                                                track.items.forEach {
                                                    add(
                                                        JsonObject().apply {
                                                            addProperty(StringCache.getOrCompute("chant", location), it.kind)
                                                            addProperty(StringCache.getOrCompute("talk_radio", location), it.level)
                                                        })
                                                }
                                            })
                                            // In ConfigRecord, version goes under image_id and
                                            // limit under app_song_events, matching the slot
                                            // pattern above.
                                            addProperty(StringCache.getOrCompute("image_id", location), track.version)
                                            addProperty(StringCache.getOrCompute("app_song_events", location), track.limit)
                                        }
                                    }
                                    else -> {
                                        // An event of any type not listed above throws
                                        // NoWhenBranchMatchedException. The whole call then fails
                                        // and returns no JSON, even for events already mapped.
                                        throw NoWhenBranchMatchedException()
                                    }
                                }
                            )
                        }
                    }
                )
        // The result holds exactly two top-level entries: detail and the event array.
        return json
    }
}
