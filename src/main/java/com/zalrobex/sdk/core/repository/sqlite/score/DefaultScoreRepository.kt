/*
 * Applies opinion scores to stored measurement rows on a background task started by doAsync. Each
 * entry point picks one or more BaseOpinionScoreDataSource tables and looks up the target row. The
 * row merges the score through updateOpinionScore and is written back with update. getSource
 * supplies a table for each DataType, so updateScore can sweep every table for one host id.
 */
package com.zalrobex.sdk.core.repository.sqlite.score

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.score.datasource.BaseOpinionScoreDataSource
import com.zalrobex.utils.async.doAsync
import com.zalrobex.weplansdk.DataType
import com.zalrobex.weplansdk.OpinionScore
import com.zalrobex.weplansdk.OpinionScoreSource

class DefaultScoreRepository(private val context: Context) {

    /**
     * The when has no else branch, so it must list every DataType constant, and adding a constant
     * to DataType needs a branch here. A new data source object is built on each call.
     */
    private fun getSource(dataType: DataType): OpinionScoreSource? {
        return when (dataType) {
            DataType.GlobalThrouhput -> BaseOpinionScoreDataSource.Ping(context)
            DataType.Ping -> BaseOpinionScoreDataSource.Ping(context)
            DataType.CellData -> BaseOpinionScoreDataSource.Ping(context)
            DataType.PhoneCall -> BaseOpinionScoreDataSource.Ping(context)
            DataType.WebAnalysis -> BaseOpinionScoreDataSource.Web(context)
            DataType.TraceRoute -> BaseOpinionScoreDataSource.TraceRoute(context)
            DataType.Video -> BaseOpinionScoreDataSource.Video(context)
            DataType.SpeedTest -> BaseOpinionScoreDataSource.SpeedTest(context)
            DataType.Youtube -> BaseOpinionScoreDataSource.Youtube(context)
            DataType.LocationGroup -> BaseOpinionScoreDataSource.Ping(context)
            DataType.Indoor -> BaseOpinionScoreDataSource.Ping(context)
            DataType.ScanWifi -> BaseOpinionScoreDataSource.Ping(context)
            DataType.LocationCell -> BaseOpinionScoreDataSource.Ping(context)
        }
    }

    /**
     * Scores the phone call row with the largest _id, because getLast orders by _id descending. If
     * the table is empty or the query fails, getLast yields null and the task ends without
     * writing.
     */
    fun updateLastCallScore(e: OpinionScore) {
        doAsync {
            val scoreSource = BaseOpinionScoreDataSource.PhoneCall(context)
            val last = scoreSource.getLast() ?: return@doAsync
            last.updateOpinionScore(e)
            scoreSource.update(last)
        }
    }

    fun updateScore(hostId: String, score: OpinionScore) {
        doAsync {
            // Visits every DataType. In each table only the first row whose hostTestId equals
            // hostId is updated. A table with no match, or whose query fails, is skipped.
            DataType.values().forEach {
                getSource(it)?.let { scoreSource ->
                    scoreSource.getByHostId(hostId)?.let {
                        it.updateOpinionScore(score)
                        scoreSource.update(it)
                    }
                }
            }
        }
    }

}
