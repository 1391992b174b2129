/*
 * Holds a delay in seconds together with exactly four radios, one for each fixed position.
 */
package com.garlano.ituner.usecases.playables.suggestions

import com.garlano.mytuner.dataprovider.db.objects.Radio

data class NotificationSuggestionsData(
    val scheduleDelaySeconds: Int,
    val position1: Radio,
    val position2: Radio,
    val position3: Radio,
    val position4: Radio,
)
