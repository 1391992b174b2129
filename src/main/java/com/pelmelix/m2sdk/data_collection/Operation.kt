package com.pelmelix.m2sdk.data_collection

/**
 * An Operation type which represents the output of an ongoing Operation
 */
data class Operation(
    // The ID of the Operation
    val id: String,
    // The target of the operation
    val target: String,
    // The type of the operation
    val type: String,
    // The company ID encoded in this operation
    val companyId: Int,
    // The create time of the operation
    val createTime: String?,
    // The start time of the operation
    val startTime: String?,
    // The completion time of the operation
    val completionTime: String?,
    // The status of completion
    val status: String?,
    // Whether this operation is done
    val done: Boolean?
)
