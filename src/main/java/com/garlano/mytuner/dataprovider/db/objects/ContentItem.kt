package com.garlano.mytuner.dataprovider.db.objects

/** Anything a content list shows: stations, podcasts, countries, genres, radio lists. */
interface ContentItem
