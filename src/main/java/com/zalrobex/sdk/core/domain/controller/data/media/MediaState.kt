/*
 * Describes what media is playing as a closed set of four cases: unknown, nothing playing, one
 * item, or several items. Each case tags itself with a MediaPlayType. Every case overrides equals
 * and toString, and the companion turns JSON back into a state through a parser built on first
 * use.
 */
package com.zalrobex.sdk.core.domain.controller.data.media

import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.JsonParser2
import com.zalrobex.weplansdk.MediaItem
import com.zalrobex.weplansdk.MediaPlayType
import com.google.gson.reflect.TypeToken

sealed class MediaState(val state: MediaPlayType) {

    /**
     * equals checks only the type, so any instance of this class compares equal, not just the
     * singleton reference.
     */
    object UnknownMediaState : MediaState(state = MediaPlayType.Unknown) {
        override fun equals(other: Any?): Boolean {
            return other is UnknownMediaState
        }

        override fun toString(): String {
            return UnknownMediaState::class.java.simpleName
        }
    }

    /**
     * Equality works as in UnknownMediaState: any instance of this type compares equal.
     */
    object NoPlayMediaState : MediaState(state = MediaPlayType.NoPlay) {
        override fun equals(other: Any?): Boolean {
            return other is NoPlayMediaState
        }
        override fun toString(): String {
            return NoPlayMediaState::class.java.simpleName
        }
    }

    class PlayMediaState(
        val item: MediaItem
    ) : MediaState(state = MediaPlayType.Play) {
        /**
         * Two states are equal when they hold equal items.
         */
        override fun equals(other: Any?): Boolean {
            return other is PlayMediaState && other.item == item
        }

        override fun toString(): String {
            return "${PlayMediaState::class.java.simpleName} -> $item"
        }
    }

    class PlayMixedMediaState(
        val items: List<MediaItem>
    ) : MediaState(state = MediaPlayType.PlayMixed) {
        /**
         * The lists are compared as sets, so order and duplicates are ignored: [a, b, a] equals
         * [b, a].
         */
        override fun equals(other: Any?): Boolean {
            return other is PlayMixedMediaState && items.toSet() == other.items.toSet()
        }

        override fun toString(): String {
            // Prints the class name, then one line of the form " - item" for each entry.
            return "${PlayMixedMediaState::class.java.simpleName} -> \n${items.joinToString("\n") { " - $it" }}"
        }
    }


    companion object {
        private val dbLazy = lazy { GsonFactory.createParser(MediaState::class.java) }
        private val listType = object: TypeToken<List<MediaState>>() {}

        /**
         * A null string returns null without calling the parser.
         */
        fun fromJson(json: String?): MediaState? {
            if (json == null) return null
            return db.fromJson(json)
        }

        private val db: JsonParser2 get() = dbLazy.value
    }

    /**
     * Declared open so a case can override it; by default it serializes through the companion's
     * shared parser.
     */
    open fun toJson(): String = db.toJson(this)

}
