/*
 * Binds each opinion-score table to its entity class on top of DefaultOpinionScoreDataSource. The
 * sealed parent has a private constructor, so the nested classes are its only subclasses. Each
 * passes its entity Class token and the helper returned by SdkDatabaseHelper.getInstance for the
 * given context, and the parent builds a DAO from that pair.
 */
package com.zalrobex.sdk.core.repository.sqlite.score.datasource

import android.content.Context
import com.zalrobex.sdk.core.database.sdk.SdkDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PhoneCallEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SpeedTestEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.TraceRouteEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.YoutubeEntity
import com.zalrobex.weplansdk.OpinionScoreEntity

/**
 * The Class token cannot be recovered from RAW at runtime because of type erasure, so every
 * subclass must pass the one that matches its type argument.
 */
internal sealed class BaseOpinionScoreDataSource<RAW : OpinionScoreEntity> private constructor(
    context: Context,
    typeParameterClass: Class<RAW>
) : DefaultOpinionScoreDataSource<RAW>(typeParameterClass, SdkDatabaseHelper.getInstance(context)) {

    /**
     * Each nested class fixes one entity type, and constructing one runs the parent's DAO lookup
     * for that type.
     */
    class Ping(context: Context) : BaseOpinionScoreDataSource<PingEntity>(
        context,
        typeParameterClass = PingEntity::class.java
    )

    class SpeedTest(context: Context) :
        BaseOpinionScoreDataSource<SpeedTestEntity>(
            context,
            typeParameterClass = SpeedTestEntity::class.java
        )

    class TraceRoute(context: Context) :
        BaseOpinionScoreDataSource<TraceRouteEntity>(
            context,
            typeParameterClass = TraceRouteEntity::class.java
        )

    class Video(context: Context) :
        BaseOpinionScoreDataSource<VideoEntity>(
            context,
            typeParameterClass = VideoEntity::class.java
        )

    class Web(context: Context) : BaseOpinionScoreDataSource<WebEntity>(
        context,
        typeParameterClass = WebEntity::class.java
    )

    class Youtube(context: Context) :
        BaseOpinionScoreDataSource<YoutubeEntity>(
            context,
            typeParameterClass = YoutubeEntity::class.java
        )

    class PhoneCall(context: Context) :
        BaseOpinionScoreDataSource<PhoneCallEntity>(
            context,
            typeParameterClass = PhoneCallEntity::class.java
        )

}
