package com.garlano.mytuner.dataprovider.db.objects;

/**
 * An item of the station database or the API that the screens list and open.
 */
public interface MediaObject extends ContentItem {
}
