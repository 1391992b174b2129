/*
 * Builds the four radios and the schedule delay for a notification or widget suggestion from a
 * remote config that gives, for each of four positions, an ordered list of sources to try.
 * readConfig fetches the config string, and parseConfig and parseSlots turn it into
 * SuggestionsRemoteData. loadSuggestions then walks the positions and pulls items from lazily
 * started per-source iterators that stay shared across positions, so each source keeps advancing.
 * Duplicates are skipped, gaps are filled from the top playables, and any failure falls back to
 * the plain top list.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.ituner.BaseApplication
import com.garlano.ituner.repositories.UserDataRepository
import com.garlano.ituner.usecases.playables.FeaturedPlayables
import com.garlano.ituner.usecases.playables.TabPlayables
import com.garlano.ituner.usecases.playables.suggestions.SuggestionsRemoteData.PlayableSource
import com.garlano.mytuner.dataprovider.db.objects.Radio
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import org.json.JSONObject

class WidgetSuggestionsLoader(
    private val repository: UserDataRepository,
    private val playablesUseCase: TabPlayables,
    private val suggestionsUseCase: FeaturedPlayables
) {

    /**
     * Each async below is LAZY, so a source is queried only when some position first asks for it.
     * Later awaits return the same iterator, so a source used by two positions yields its first
     * and then its second item.
     */
    suspend fun loadSuggestions() = coroutineScope {
        val remoteData = readConfig()
        // Four matches the four positions in the config and the four radios passed to
        // NotificationSuggestionsData.
        val NUM_ITEMS = 4

        val tops = async(start = CoroutineStart.LAZY) {
            playablesUseCase
                .getPlayables(NUM_ITEMS)
                .iterator()
        }

        val favorites = async (start = CoroutineStart.LAZY) {
            repository
                .sortedFavorites
                .filter { it.playable is Radio }
                .take(NUM_ITEMS)
                .iterator()
        }

        val recent = async (start = CoroutineStart.LAZY) {
            repository
                .sortedStations
                .filter { it.playable is Radio }
                .take(NUM_ITEMS)
                .iterator()
        }

        val recommended = async (start = CoroutineStart.LAZY) {
            (suggestionsUseCase.loadRadioList(NUM_ITEMS) ?: emptyList())
                .iterator()
        }

        // next top radio, or null when the tops are exhausted
        suspend fun nextTop(): Radio? {
            val iterator = tops.await()
            // The cast is not wrapped in runCatching, so a non-Radio top throws out to the outer
            // catch and triggers the top-list fallback.
            return if (iterator.hasNext()) iterator.next() as Radio else null
        }

        val items = mutableListOf<Radio>()
        try {
            for (position in remoteData.positions) {
                var added = false
                for (playable in position) {
                    val nextItem = when (playable) {
                        PlayableSource.Tops -> nextTop()
                        // runCatching turns an exhausted iterator (NoSuchElementException) or a
                        // failed cast into null, so the loop moves to the next source in this
                        // position's priority list.
                        PlayableSource.Favorite -> runCatching {
                            favorites.await().next().playable as Radio
                        }.getOrNull()
                        PlayableSource.Recent -> runCatching {
                            recent.await().next().playable as Radio
                        }.getOrNull()
                        PlayableSource.Recommended -> runCatching {
                            recommended.await().next() as Radio
                        }.getOrNull()
                        is PlayableSource.CustomPlayable -> Radio.findById(
                            BaseApplication.get.database,
                            playable.id
                        )
                    }

                    // Lets cancellation of the caller stop the loop between sources, because the
                    // awaits may not suspend once a deferred has completed.
                    ensureActive()

                    // add to list and go to next position
                    if (nextItem != null && !items.contains(nextItem)) {
                        items += nextItem
                        added = true
                        break
                    }

                    // try next priority
                }

                // nothing usable for this position, take the next top not yet in the list
                if (!added) {
                    // Skips tops already chosen until a new one turns up or the tops run out. For
                    // example, if tops are A, B, C and A is already listed, A is skipped and B is
                    // added. Once the tops are exhausted the position stays empty.
                    while (true) {
                        val top = nextTop()
                        if (top != null && items.contains(top)) {
                            continue
                        }
                        if (top != null) {
                            items.add(top)
                        }
                        break
                    }
                }

                ensureActive()
                if (items.size >= NUM_ITEMS) {
                    break
                }
            }

            // not enough items to build the notification, complete the list
            if (items.size < NUM_ITEMS) {
                // Recorded as a non-fatal report; the list is then padded by repeating the last
                // item. If the list is empty, last() throws and the catch below takes over.
                val error = RuntimeException(
                    "Not enough items for the notification (size=${items.size})"
                )
                FirebaseCrashlytics.getInstance().recordException(error)

                while (items.size < NUM_ITEMS) {
                    items.add(items.last())
                }
            }
        } catch (e: Throwable) {
            // something went very wrong!
            FirebaseCrashlytics.getInstance().recordException(e)

            // fall back to the top playables
            items.clear()
            val fallback = playablesUseCase
                .getPlayables(NUM_ITEMS)
                .map { it as Radio }

            items.addAll(fallback)
        }

        // Lazy deferreds that were never awaited have not started, and coroutineScope waits for
        // every child, so they are cancelled to let the scope return.
        tops.cancel()
        favorites.cancel()
        recent.cancel()
        recommended.cancel()

        NotificationSuggestionsData(
            remoteData.scheduleDelaySeconds,
            items[0],
            items[1],
            items[2],
            items[3]
        )
    }

    companion object ConfigParser {
        private const val DEFAULT_SCHEDULE_DELAY_SECONDS = -1

        private const val DEFAULT_CONFIG =
            "{\n    \"schedule_delay\": -1,\n    \"pos_1\": \"recent\",\n    \"pos_2\": \"recent\",\n    \"pos_3\": \"recent\",\n    \"pos_4\": \"recent\"\n}"

        /**
         * Reads the NOTIF_WIDGET_ITEMS remote config value and parses it.
         */
        fun readConfig(): SuggestionsRemoteData {
            val value = FirebaseRemoteConfig
                .getInstance()
                .getValue("NOTIF_WIDGET_ITEMS")

            // only default or remote values are read, anything else keeps the built-in config
            val shouldUseResult = when (value.source) {
                // A value from the in-app defaults or from the fetched remote config is used. A
                // static source, meaning no value is set for the key, gives the built-in config of
                // four "recent" slots.
                FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT -> true
                FirebaseRemoteConfig.VALUE_SOURCE_REMOTE -> true
                FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> false
                else -> false
            }

            val result = if (shouldUseResult) {
                try {
                    value.asString()
                } catch (ignored: Throwable) {
                    DEFAULT_CONFIG
                }
            } else {
                DEFAULT_CONFIG
            }

            return parseConfig(result)
        }

        /**
         * Parses a comma-separated, case-insensitive slot list. For example, "Favorite, 42, foo"
         * gives [Favorite, CustomPlayable(42), Tops]: a numeric entry becomes a custom playable
         * id, and any other unknown word becomes Tops.
         */
        fun parseSlots(raw: String): List<PlayableSource> {
            return raw
                .split(",")
                .map { it.trim().lowercase() }
                .map {
                    when (it) {
                        "top" -> PlayableSource.Tops
                        "favorite" -> PlayableSource.Favorite
                        "recent" -> PlayableSource.Recent
                        "recommended" -> PlayableSource.Recommended
                        else -> {
                            // attempt to cast to custom playable ID, if
                            // it fails fallback to tops
                            it.toLongOrNull()?.let {
                                PlayableSource.CustomPlayable(it)
                            } ?: PlayableSource.Tops
                        }
                    }
                }
                .takeIf {
                    it.isNotEmpty()
                }
                ?: listOf(PlayableSource.Tops)
        }

        /**
         * Each key is read on its own, so a missing or malformed key keeps its default (delay -1,
         * slot [Tops]) without affecting the others. JSON that cannot be parsed keeps every
         * default and is reported.
         */
        fun parseConfig(json: String): SuggestionsRemoteData {
            var scheduleDelaySeconds: Int = DEFAULT_SCHEDULE_DELAY_SECONDS

            var position1: List<PlayableSource> = listOf(PlayableSource.Tops)
            var position2: List<PlayableSource> = listOf(PlayableSource.Tops)
            var position3: List<PlayableSource> = listOf(PlayableSource.Tops)
            var position4: List<PlayableSource> = listOf(PlayableSource.Tops)

            try {
                val rawConfig = JSONObject(json)

                runSafely {
                    scheduleDelaySeconds = rawConfig.getInt("schedule_delay")
                }

                runSafely {
                    position1 = parseSlots(rawConfig.getString("pos_1"))
                }

                runSafely {
                    position2 = parseSlots(rawConfig.getString("pos_2"))
                }

                runSafely {
                    position3 = parseSlots(rawConfig.getString("pos_3"))
                }

                runSafely {
                    position4 = parseSlots(rawConfig.getString("pos_4"))
                }

            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            return SuggestionsRemoteData(
                scheduleDelaySeconds,
                listOf(position1, position2, position3, position4)
            )
        }

        /**
         * Reports any throwable from the block to Crashlytics and swallows it, so one bad config
         * field does not abort the rest of the parse.
         */
        fun runSafely(block: () -> Unit) {
            try {
                block()
            } catch (e: Throwable) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

    }
}
