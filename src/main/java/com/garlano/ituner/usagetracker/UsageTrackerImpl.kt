package com.garlano.ituner.usagetracker

/** The name the application creates its usage tracker under. */
typealias UsageTrackerImpl = SharedPrefsUsageTracker
