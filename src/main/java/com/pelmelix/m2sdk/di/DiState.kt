package com.pelmelix.m2sdk.di

import android.content.Context
import org.koin.core.module.Module

/**
 * What the SDK's Koin container starts with: the application context and the modules.
 */
class DiState {
    lateinit var context: Context
    var modules: List<Module> = emptyList()
}
