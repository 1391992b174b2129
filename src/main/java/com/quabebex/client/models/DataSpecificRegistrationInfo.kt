package com.quabebex.client.models

import kotlinx.serialization.Serializable

/** The data-specific part of a network registration (NetworkRegistrationData.dataSpecificInfo). */
@Serializable
data class DataSpecificRegistrationInfo(
    val vopsSupportInfo: String?,
)
