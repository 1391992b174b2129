package com.zalrobex.weplansdk

import com.zalrobex.utils.location.domain.model.WeplanLocationSettings

interface LocationProfiles {

    interface Profile {
        val config: LocationProfiles.ProfileConfig
        fun intenseSettings(): WeplanLocationSettings
        fun lowSettings(): WeplanLocationSettings
        fun balancedSettings(): WeplanLocationSettings
        fun noneSettings(): WeplanLocationSettings
        fun highSettings(): WeplanLocationSettings
    }

    interface ProfileConfig {
        fun inVehicleState(): ActivityState
        fun unknownState(): ActivityState
        fun tiltingState(): ActivityState
        fun coverageNullState(): ActivityState
        fun ongoingCallState(): ActivityState
        fun runningState(): ActivityState
        fun walkingState(): ActivityState
        fun onFootState(): ActivityState
        fun coverageOffState(): ActivityState
        fun millisToCalculateFrequency(): Long
        fun stillState(): ActivityState
        fun onBicycleState(): ActivityState
        fun coverageLimitedState(): ActivityState
        fun appForegroundState(): ActivityState
    }
}
