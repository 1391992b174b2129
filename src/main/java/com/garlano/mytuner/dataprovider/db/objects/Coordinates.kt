package com.garlano.mytuner.dataprovider.db.objects

/** A point on the map, in degrees. */
data class Coordinates(val latitude: Double, val longitude: Double)
