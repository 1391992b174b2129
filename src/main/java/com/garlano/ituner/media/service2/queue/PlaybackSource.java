/*
 * Names where a playback queue came from, as a closed set of value types: five stateless
 * singletons and two variants keyed by a long ID. Each type overrides equals, hashCode and
 * toString. Singleton kinds compare equal to any instance of the same kind, and keyed kinds
 * compare by their ID. That makes them fit for equality checks and as keys in hashed collections.
 */
package com.garlano.ituner.media.service2.queue;

public interface PlaybackSource {
    /**
     * Stands for having no source. equals accepts any None instance, not only INSTANCE.
     */
    final class None implements PlaybackSource {
        public static final None INSTANCE = new None();

        public String toString() {
            return "None";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof None)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant is enough here, because all equal objects of this type share it.
            return -928483803;
        }
    }
    /**
     * Stateless like None, with its own fixed hash so the kinds spread apart in hashed
     * collections.
     */
    final class NearMeStations implements PlaybackSource {
        public static final NearMeStations INSTANCE = new NearMeStations();

        public String toString() {
            return "NearMeStations";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof NearMeStations)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 739873900;
        }
    }
    /**
     * Stateless singleton kind; a separately built instance still equals INSTANCE.
     */
    final class TopStations implements PlaybackSource {
        public static final TopStations INSTANCE = new TopStations();

        public String toString() {
            return "TopStations";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TopStations)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1963928231;
        }
    }
    /**
     * Stateless singleton kind that compares by type alone.
     */
    final class RecentStations implements PlaybackSource {
        public static final RecentStations INSTANCE = new RecentStations();

        public String toString() {
            return "RecentStations";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RecentStations)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1624311783;
        }
    }
    /**
     * Stateless singleton kind, matched only by another FavoriteStations.
     */
    final class FavoriteStations implements PlaybackSource {
        public static final FavoriteStations INSTANCE = new FavoriteStations();

        public String toString() {
            return "FavoriteStations";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof FavoriteStations)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            return 1437844200;
        }
    }
    /**
     * Source keyed by a region ID. RegionStations(5) equals a new RegionStations(5), but it does
     * not equal Podcast(5), because the type check comes first.
     */
    final class RegionStations implements PlaybackSource {
        public final long regionId;

        public RegionStations(long j) {
            regionId = j;
        }

        public final long getRegionId() {
            return regionId;
        }

        public String toString() {
            return "RegionStations(regionId=" + regionId + ")";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof RegionStations)) return false;
            RegionStations other = (RegionStations) o;
            boolean r = regionId == other.regionId;
            return r;
        }

        @Override
        public int hashCode() {
            // Long.hashCode folds the 64-bit ID to 32 bits as (int)(id ^ (id >>> 32)), so equal
            // IDs hash alike, as equals requires.
            return Long.hashCode(regionId);
        }
    }
    /**
     * Source keyed by a podcast ID, with the same ID-based equality as RegionStations.
     */
    final class Podcast implements PlaybackSource {
        public final long podcastId;

        public Podcast(long j) {
            podcastId = j;
        }

        public final long getPodcastId() {
            return podcastId;
        }

        /**
         * Includes the ID, e.g. Podcast(podcastId=42).
         */
        public String toString() {
            return "Podcast(podcastId=" + podcastId + ")";
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Podcast)) return false;
            Podcast other = (Podcast) o;
            boolean r = podcastId == other.podcastId;
            return r;
        }

        @Override
        public int hashCode() {
            // Derived only from the ID, matching the ID-only comparison in equals.
            return Long.hashCode(podcastId);
        }
    }
}
