package com.pelmelix.m2sdk.business.models

data class CrashRecord(val timeStamp: Long, val message: String?, val stackTrace: String)
