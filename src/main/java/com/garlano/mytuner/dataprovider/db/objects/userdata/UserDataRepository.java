/*
 * Stores and reads a user's favorite and recently played radios and podcasts as rows of one
 * greenDAO table, accessed through a shared singleton. Each row holds the object id, a media code
 * (radio 0, podcast 1), a selection code (favorite 0, recent 1), a seconds timestamp and an order
 * value. Writes go through insertEntity or removeEntity, which also keep the podcast table in step
 * and send the USER_SELECTED_UPDATE local broadcast. Reads go through queryEntities, which turns
 * rows back into UserDataItem objects by loading the matching Radio or Podcast.
 */
package com.garlano.mytuner.dataprovider.db.objects.userdata;

import android.content.Context;

import com.garlano.mytuner.dataprovider.db.greendao.ConfigEntity;
import com.garlano.mytuner.dataprovider.db.greendao.DaoSession;
import com.garlano.mytuner.dataprovider.db.greendao.GDAOUserSelectedEntityDao;
import com.garlano.mytuner.dataprovider.db.objects.Playable;
import com.garlano.mytuner.dataprovider.db.objects.Podcast;
import com.garlano.mytuner.dataprovider.db.objects.Radio;
import com.garlano.mytuner.dataprovider.helpers.DateUtils;
import com.garlano.mytuner.dataprovider.helpers.LocalBroadcaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

import org.greenrobot.greendao.query.QueryBuilder;

public final class UserDataRepository {

    /**
     * Shared instance; the static helpers below call their instance methods through it, so the
     * repository keeps no per-object state.
     */
    public static final UserDataRepository INSTANCE = new UserDataRepository();

    /**
     * Deletes favorite rows whose ids are in itemsToDelete, then writes each given item as a
     * favorite row (level 0) with its own timestamp and order. It sends no broadcast and opens no
     * transaction itself; replaceAll provides both.
     */
    public static final void replaceSelectedEntities(DaoSession userData, List<?> itemsToDelete, List<? extends UserDataItem> oldUserData) {
        INSTANCE.deleteEntities(userData, itemsToDelete);
        for (UserDataItem it : oldUserData) {
            ConfigEntity entity = new ConfigEntity();
            entity.setId(it.getPlayable().getObjectId());
            entity.setMode(INSTANCE.mediaTypeToInt(it.getPlayable().getSelectedEntityType()));
            entity.setLevel(0);
            entity.setProfileId(it.getTimestamp());
            entity.setFlags(it.getOrder());
            // insertOrReplace overwrites any row that has the same key, so re-adding an item
            // replaces it rather than duplicating it.
            userData.getGDAOUserSelectedEntityDao().insertOrReplace(entity);
        }
    }

    /**
     * When bit value 2 of the mask is set, the type list was omitted, so every EntityType is used.
     * For example, mask 2 queries favorites of both radios and podcasts.
     */
    public static /* synthetic */ List getFavorites$default(UserDataRepository userDataRepository, DaoSession daoSession, List list, int i, Object obj) {
        if ((i & 2) != 0) {
            list = ArraysKt.toList(UserDataItem.EntityType.values());
        }
        return userDataRepository.getFavorites(daoSession, list);
    }

    /**
     * Same default rule as getFavorites$default, applied to recents.
     */
    public static /* synthetic */ List getRecent$default(UserDataRepository userDataRepository, DaoSession daoSession, List list, int i, Object obj) {
        if ((i & 2) != 0) {
            list = ArraysKt.toList(UserDataItem.EntityType.values());
        }
        return userDataRepository.getRecent(daoSession, list);
    }

    /**
     * Rebuilds a UserDataItem from a row. It returns null when the referenced radio or podcast no
     * longer exists, and a null flags value becomes order 0. A mode other than 0 or 1 throws from
     * toMediaType.
     */
    public final UserDataItem toUserSelectedEntity(ConfigEntity e2, DaoSession daoSession, UserDataItem.SelectionType selectionType) {
        Integer flags = null;
        UserDataItem.EntityType toMediaType = toMediaType(e2.getMode().intValue());
        Playable loadEntity = loadEntity(daoSession, e2.getId().longValue(), toMediaType);
        if (loadEntity == null) {
            return null;
        }
        long longValue = e2.getProfileId().longValue();
        Integer flags2 = e2.getFlags();
        if (flags2 != null) {
            flags = Integer.valueOf(flags2.intValue());
        }
        return new UserDataItem(loadEntity, longValue, flags == null ? 0 : flags.intValue(), selectionType);
    }

    /**
     * Returns the new state: false after removing an existing favorite, true after adding one.
     */
    public final boolean toggleFavorite(Context context, DaoSession daoSession, Playable playable) {
        if (isFavorite(daoSession, playable)) {
            removeFavorite(context, daoSession, playable);
            return false;
        }
        addFavorite(context, daoSession, playable);
        return true;
    }

    /**
     * Only podcasts are saved back to their own table; a radio is left untouched.
     */
    public final void updatePodcast(DaoSession daoSession, Playable playable) {
        Podcast podcast = playable instanceof Podcast ? (Podcast) playable : null;
        if (podcast != null) {
            Podcast.Queries.save(daoSession, podcast);
        }
    }

    public final void replaceAll(final Context context, final DaoSession daoSession, final List<?> itemsToDelete, final List<? extends UserDataItem> oldUserData) {
        // The deletes and inserts commit together. The single broadcast is sent only after the
        // transaction has run.
        daoSession.runInTx(() -> replaceSelectedEntities(daoSession, itemsToDelete, oldUserData));
        LocalBroadcaster.send$default(LocalBroadcaster.INSTANCE, context, "com.garlano.mytuner.events.USER_SELECTED_UPDATE", null, 4, null);
    }

    /**
     * The mode is the media code of the playable and the level is the selection code.
     */
    public final void insertEntity(Context context, DaoSession daoSession, Playable obj, UserDataItem.SelectionType selectionType, long profileId, int flags) {
        ConfigEntity entity = new ConfigEntity();
        entity.setId(obj.getObjectId());
        entity.setMode(Integer.valueOf(mediaTypeToInt(obj.getSelectedEntityType())));
        entity.setLevel(Integer.valueOf(selectionTypeToInt(selectionType)));
        // A profileId of 0 means none was supplied, so the current time in seconds is used
        // instead.
        if (profileId != 0) {
            entity.setProfileId(Long.valueOf(profileId));
        } else {
            entity.setProfileId(Long.valueOf(DateUtils.currentTimeSeconds()));
        }
        entity.setFlags(Integer.valueOf(flags));
        daoSession.insertOrReplace(entity);
        // Saves podcast data alongside the selection so a later loadEntity can find it.
        updatePodcast(daoSession, obj);
        LocalBroadcaster.send$default(LocalBroadcaster.INSTANCE, context, "com.garlano.mytuner.events.USER_SELECTED_UPDATE", null, 4, null);
    }

    public final void addFavorite(Context context, DaoSession daoSession, Playable playable) {
        // Appends the new favorite after the current highest order. With existing orders 3 and 7
        // it gets 8; with no favorites it gets 1.
        insertEntity(context, daoSession, playable, UserDataItem.SelectionType.FAVORITE, DateUtils.currentTimeSeconds(), getLastFavoriteOrder(daoSession) + 1);
    }

    public final void addRecent(Context context, DaoSession daoSession, Playable playable) {
        insertEntity(context, daoSession, playable, UserDataItem.SelectionType.RECENT, DateUtils.currentTimeSeconds(), 0);
        // The recent list for this media type is capped at 9 entries, checked right after the
        // insert.
        trimRecent(context, daoSession, playable.getSelectedEntityType(), UserDataItem.SelectionType.RECENT, 9);
    }

    public final void removeEntity(Context context, DaoSession daoSession, long j2, UserDataItem.EntityType entityType, UserDataItem.SelectionType selectionType) {
        int mediaType = mediaTypeToInt(entityType);
        int selectionTypeToInt = selectionTypeToInt(selectionType);
        // Deletes only the row that matches all three of id, media code and selection code.
        // Removing a favorite therefore leaves a recent row for the same object in place.
        daoSession.getGDAOUserSelectedEntityDao().queryBuilder().where(GDAOUserSelectedEntityDao.Properties.Id.eq(j2), GDAOUserSelectedEntityDao.Properties.Type.eq(mediaType), GDAOUserSelectedEntityDao.Properties.Subtype.eq(selectionTypeToInt)).buildDelete().executeDeleteWithoutDetachingEntities();
        // Runs after the delete so the orphan check no longer sees the removed row.
        deleteOrphanPodcast(daoSession, j2, mediaType);
        LocalBroadcaster.send$default(LocalBroadcaster.INSTANCE, context, "com.garlano.mytuner.events.USER_SELECTED_UPDATE", null, 4, null);
    }

    public final void removeFavorite(Context context, DaoSession daoSession, Playable playable) {
        removeEntity(context, daoSession, playable.getObjectId(), playable.getSelectedEntityType(), UserDataItem.SelectionType.FAVORITE);
    }

    // Deletes the favorites with the given ids, then drops podcasts that are no longer referenced
    public final void deleteEntities(DaoSession daoSession, List<?> userData) {
        // The ids are matched for every media type, so a radio and a podcast sharing an id are
        // both removed.
        QueryBuilder query = daoSession.getGDAOUserSelectedEntityDao().queryBuilder().where(GDAOUserSelectedEntityDao.Properties.Subtype.eq(0), GDAOUserSelectedEntityDao.Properties.Id.in((Collection) userData));
        // The rows are read before the delete because their media codes are needed for the orphan
        // checks afterwards.
        List entites = query.list();
        query.buildDelete().executeDeleteWithoutDetachingEntities();
        for (ConfigEntity entity : (List<ConfigEntity>) entites) {
            deleteOrphanPodcast(daoSession, entity.getId().longValue(), entity.getMode().intValue());
        }
    }

    /**
     * The podcast record is deleted only when the code is 1 (podcast) and no favorite or recent
     * row of any kind still references that id.
     */
    public final void deleteOrphanPodcast(DaoSession daoSession, long j2, int i2) {
        if (!existsAnyType(daoSession, j2, i2) && i2 == 1) {
            Podcast.Queries.deleteById(daoSession, j2);
        }
    }

    /**
     * Removes at most one row per call: the last entry of the newest-first list, which is the
     * oldest. With 10 recents and max 9, the oldest goes and 9 remain. The size counts only rows
     * whose playable could still be loaded.
     */
    public final void trimRecent(Context context, DaoSession daoSession, UserDataItem.EntityType entityType, UserDataItem.SelectionType selectionType, int max) {
        List recent = queryEntities(daoSession, selectionType, CollectionsKt.listOf(entityType));
        if (recent.size() > max) {
            removeEntity(context, daoSession, ((UserDataItem) recent.get(recent.size() - 1)).getPlayable().getObjectId(), entityType, selectionType);
        }
    }

    /**
     * Checks only id and media code, ignoring the selection code, so either a favorite or a recent
     * row counts.
     */
    public final boolean existsAnyType(DaoSession daoSession, long j2, int i2) {
        if (daoSession.getGDAOUserSelectedEntityDao().queryBuilder().where(GDAOUserSelectedEntityDao.Properties.Id.eq(j2), GDAOUserSelectedEntityDao.Properties.Type.eq(i2)).count() > 0) {
            return true;
        }
        return false;
    }

    /**
     * True when a row exists that matches id, media code and selection code.
     */
    public final boolean isSelected(DaoSession daoSession, long j2, UserDataItem.EntityType entityType, UserDataItem.SelectionType selectionType) {
        int mediaType = mediaTypeToInt(entityType);
        int selectionTypeToInt = selectionTypeToInt(selectionType);
        if (daoSession.getGDAOUserSelectedEntityDao().queryBuilder().where(GDAOUserSelectedEntityDao.Properties.Id.eq(j2), GDAOUserSelectedEntityDao.Properties.Type.eq(mediaType), GDAOUserSelectedEntityDao.Properties.Subtype.eq(selectionTypeToInt)).count() > 0) {
            return true;
        }
        return false;
    }

    public final List<UserDataItem> queryEntities(DaoSession daoSession, UserDataItem.SelectionType selectionType, List<? extends UserDataItem.EntityType> entityType) {
        int selectionTypeToInt = selectionTypeToInt(selectionType);
        Iterable<? extends UserDataItem.EntityType> entityTypes = entityType;
        // Each EntityType is converted to its stored integer code for the IN filter.
        Collection<Integer> mediaTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entityTypes, 10));
        for (UserDataItem.EntityType it : entityTypes) {
            mediaTypes.add(INSTANCE.mediaTypeToInt(it));
        }
        Integer[] mediaTypeArray = mediaTypes.toArray(new Integer[0]);
        QueryBuilder query = daoSession.getGDAOUserSelectedEntityDao().queryBuilder().where(GDAOUserSelectedEntityDao.Properties.Subtype.eq(selectionTypeToInt))
                .where(GDAOUserSelectedEntityDao.Properties.Type.in(Arrays.copyOf(mediaTypeArray, mediaTypeArray.length)));
        // Favorites are sorted by their order first
        if (selectionTypeToInt == 0) {
            query.orderDesc(GDAOUserSelectedEntityDao.Properties.N_ord);
        }
        // The newest timestamp comes first. For favorites this only breaks ties between equal
        // orders, while for recents it is the only sort key, so the last element is the oldest.
        query.orderDesc(GDAOUserSelectedEntityDao.Properties.Timestamp);
        List<UserDataItem> result = new ArrayList<>();
        for (ConfigEntity entity : (Iterable<ConfigEntity>) query.list()) {
            UserDataItem item = INSTANCE.toUserSelectedEntity(entity, daoSession, selectionType);
            // Rows whose radio or podcast has disappeared are skipped, so the result can be
            // shorter than the number of matching rows.
            if (item != null) {
                result.add(item);
            }
        }
        return result;
    }

    public final List<UserDataItem> getFavorites(DaoSession daoSession, List<? extends UserDataItem.EntityType> entityType) {
        return queryEntities(daoSession, UserDataItem.SelectionType.FAVORITE, entityType);
    }

    public final List<UserDataItem> getRecent(DaoSession daoSession, List<? extends UserDataItem.EntityType> entityType) {
        return queryEntities(daoSession, UserDataItem.SelectionType.RECENT, entityType);
    }

    public final int getLastFavoriteOrder(DaoSession daoSession) {
        // Takes only the favorite row with the highest order value.
        List favs = daoSession.getGDAOUserSelectedEntityDao().queryBuilder().where(GDAOUserSelectedEntityDao.Properties.Subtype.eq(0)).orderDesc(GDAOUserSelectedEntityDao.Properties.N_ord).limit(1).list();
        // No favorites yields 0, so the first favorite added gets order 1.
        if (favs.isEmpty()) {
            return 0;
        }
        Integer flags = ((ConfigEntity) CollectionsKt.first(favs)).getFlags();
        return flags == null ? 0 : flags.intValue();
    }

    public final UserDataItem findLastRecent(DaoSession daoSession, List<? extends UserDataItem.EntityType> entityType) {
        Iterable<? extends UserDataItem.EntityType> entityTypes = entityType;
        Collection<Integer> mediaTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entityTypes, 10));
        for (UserDataItem.EntityType it : entityTypes) {
            mediaTypes.add(INSTANCE.mediaTypeToInt(it));
        }
        Integer[] mediaTypeArray = mediaTypes.toArray(new Integer[0]);
        // Subtype 1 is a recent entry
        ConfigEntity e2 = (ConfigEntity) daoSession.getGDAOUserSelectedEntityDao().queryBuilder().where(GDAOUserSelectedEntityDao.Properties.Subtype.eq(1))
                .where(GDAOUserSelectedEntityDao.Properties.Type.in(Arrays.copyOf(mediaTypeArray, mediaTypeArray.length)))
                .orderDesc(GDAOUserSelectedEntityDao.Properties.Timestamp).limit(1).unique();
        // With limit(1), unique() yields the single newest recent row, or null when there is none.
        // The result can still be null if that row's playable is gone.
        if (e2 != null) {
            return toUserSelectedEntity(e2, daoSession, UserDataItem.SelectionType.RECENT);
        }
        return null;
    }

    public final boolean isFavorite(DaoSession daoSession, Playable playable) {
        // A null playable is treated as not a favorite instead of failing.
        if (playable == null) {
            return false;
        }
        return isSelected(daoSession, playable.getObjectId(), playable.getSelectedEntityType(), UserDataItem.SelectionType.FAVORITE);
    }

    /**
     * Inverse of mediaTypeToInt. Any stored code other than 0 or 1 throws instead of guessing a
     * type.
     */
    public final UserDataItem.EntityType toMediaType(int i2) {
        if (i2 != 0) {
            if (i2 != 1) {
                throw new RuntimeException("Unsupported media type! (not radio nor podcast)");
            }
            return UserDataItem.EntityType.PODCAST;
        }
        return UserDataItem.EntityType.RADIO;
    }

    /**
     * Returns whatever the radio or podcast lookup finds, which can be null when the id is
     * unknown.
     */
    public final Playable loadEntity(DaoSession daoSession, long j2, UserDataItem.EntityType entityType) {
        switch (entityType) {
            case RADIO:
                return Radio.Companion.findById(daoSession, j2);
            case PODCAST:
                return Podcast.Queries.findById(daoSession, j2);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * These codes must match the literal 1 that deleteOrphanPodcast treats as a podcast.
     */
    public final int mediaTypeToInt(UserDataItem.EntityType entityType) {
        switch (entityType) {
            case RADIO:
                return 0;
            case PODCAST:
                return 1;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * These codes must match the literal 0 and 1 used as favorite and recent filters in
     * deleteEntities, getLastFavoriteOrder and findLastRecent.
     */
    public final int selectionTypeToInt(UserDataItem.SelectionType selectionType) {
        switch (selectionType) {
            case FAVORITE:
                return 0;
            case RECENT:
                return 1;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
