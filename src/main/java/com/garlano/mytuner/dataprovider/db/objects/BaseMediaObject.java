/*
 * Abstract base for media objects that are also Playable, adding created and updated timestamps.
 * The ensure methods fill a date from DateUtils.now() only while it is null, so repeated calls
 * keep the first value. Subclasses supply getItems and isAvailable. toString combines the class
 * name, object id and title.
 */
package com.garlano.mytuner.dataprovider.db.objects;

import com.garlano.mytuner.dataprovider.helpers.DateUtils;

import java.util.Date;
import java.util.List;

public abstract class BaseMediaObject implements MediaObject, Playable {

    public Date createdDate;
    public Date updatedDate;

    public final Date getUpdatedDate() { return updatedDate; }
    public final Date getCreatedDate() { return createdDate; }
    public abstract List getItems();
    public abstract boolean isAvailable();

    public final void ensureUpdatedDate() {
        if (updatedDate == null) updatedDate = DateUtils.now();
    }
    public final void ensureCreatedDate() {
        if (createdDate == null) createdDate = DateUtils.now();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " - " + getObjectId() + " (" + getTitle() + ")";
    }
}
