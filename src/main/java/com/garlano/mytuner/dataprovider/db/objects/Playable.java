/*
 * Contract for a playable media item: its id, title, coordinate-dependent subtitle, media id,
 * image URL and selected entity type.
 */
package com.garlano.mytuner.dataprovider.db.objects;

import com.garlano.mytuner.dataprovider.db.objects.userdata.UserDataItem;

public interface Playable extends MediaObject {
    long getObjectId();
    String getTitle();
    String getSubTitle(Coordinates coordinates);
    String getMediaID();
    String getImageURL();
    UserDataItem.EntityType getSelectedEntityType();
}
