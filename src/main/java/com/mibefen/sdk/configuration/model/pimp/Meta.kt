/*
 * Top-level metadata holding schema, SDK, publisher and Bl; schema defaults to a new Schema().
 */
package com.mibefen.sdk.configuration.model.pimp

data class Meta(
    val schema: Schema = Schema(),
    val sdk: Sdk,
    val publisher: Publisher,
    val bl: Bl,
)
