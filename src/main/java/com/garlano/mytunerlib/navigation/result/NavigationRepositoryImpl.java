/*
 * Wraps navigation storage calls so failures come back as Result values instead of exceptions.
 * Each operation runs its DAO call in a try block and turns any Throwable into a Kotlin failure
 * value with createFailure. toResult then maps that value to Failure, or a plain value to Success.
 * The DAO is reached by casting dataSource to StorageManager, so a ClassCastException from any
 * other StorageCallback is also caught and returned as a Failure. hashString instead digests text,
 * encodes the bytes through digestProvider and rethrows any error unchecked.
 */
package com.garlano.mytunerlib.navigation.result;

import com.garlano.mytunerlib.TunesDatabase;
import com.garlano.mytunerlib.alarmsync.Cacheable;
import com.garlano.mytunerlib.alarmsync.StorageManager;
import com.garlano.mytunerlib.storage.callback.StorageCallback;
import com.garlano.mytunerlib.codec.Base64Codec;
import com.garlano.mytunerlib.core.StringCache;
import com.garlano.mytunerlib.database.playerstate.helpers.StateCallback;
import com.garlano.mytunerlib.device.LockedCache;
import com.garlano.mytunerlib.location.Failure;
import com.garlano.mytunerlib.location.LocationListenerMarker;
import com.garlano.mytunerlib.navigation.db.NavigationDao;
import com.garlano.mytunerlib.navigation.Result;
import com.garlano.mytunerlib.location.Success;
import com.garlano.mytunerlib.navigation.db.SearchQuery;

import java.security.MessageDigest;

import kotlin.NoWhenBranchMatchedException;

/**
 * Reads and saves navigation entries, wrapping the outcome in a {@link Result}.
 */
public final class NavigationRepositoryImpl implements LocationListenerMarker {
    public final Cacheable database;

    public final StorageCallback dataSource;
    public final StateCallback digestProvider;
    /**
     * Source of the algorithm name read in hashString; created here rather than passed in.
     */
    public final LockedCache saltProvider;

    public NavigationRepositoryImpl(Cacheable database, StorageCallback db, StateCallback digestProvider) {
        super();
        this.database = database;
        this.dataSource = db;
        this.digestProvider = digestProvider;
        this.saltProvider = new LockedCache();
    }

    public final Result getAllNavigations() {
        Object outcome;
        try {
            NavigationDao navigationDao = ((TunesDatabase) ((StorageManager) this.dataSource).databaseProvider.database).navigationDao;
            // Integer.MAX_VALUE is bound as findByType's row limit, so every navigation row is
            // read.
            outcome = kotlin.Result.b(navigationDao.findByType(Integer.MAX_VALUE));
        } catch (Throwable error) {
            outcome = kotlin.Result.b(kotlin.ResultKt.createFailure(error));
        }
        return ResultKt.toResult(outcome);
    }

    public final Result saveNavigation(SearchQuery search) {
        Object outcome;
        try {
            outcome = kotlin.Result.b(((StorageManager) this.dataSource).databaseProvider.getDao(SearchQuery.ENTITY_TYPE).getIdOf(search));
        } catch (Throwable error) {
            outcome = kotlin.Result.b(kotlin.ResultKt.createFailure(error));
        }
        Result idOrFailure = ResultKt.toResult(outcome);
        Result saved;
        // A failed save keeps its cause; a successful one drops the returned row id and hands back
        // the saved search itself.
        if (idOrFailure instanceof Failure) {
            saved = new Failure(((Failure) idOrFailure).cause);
        } else {
            if (!(idOrFailure instanceof Success)) {
                // A Result that is neither Failure nor Success throws NoWhenBranchMatchedException
                // here.
                throw new NoWhenBranchMatchedException();
            }
            ((Number) ((Success) idOrFailure).value).longValue();
            saved = new Success(search);
        }
        return saved;
    }

    public final String hashString(String input) {
        try {
            // The looked-up value names the digest algorithm and also serves as the salt.
            String algorithm = StringCache.stringFrom("custom_rater", this.saltProvider);
            // The digest covers the UTF-8 bytes of input followed by the algorithm name, and
            // MessageDigest.getInstance throws NoSuchAlgorithmException when that name is not a
            // supported algorithm.
            byte[] digest = MessageDigest.getInstance(algorithm).digest((input + algorithm).getBytes(kotlin.text.Charsets.UTF_8));
            return ((Base64Codec) this.digestProvider).encode(digest);
        } catch (Throwable error) {
            // Rethrows the original exception unwrapped, checked ones included.
            throw sneakyThrow(error);
        }
    }

    /**
     * Rethrows any Throwable unchecked through a generic cast; it never returns, and its return
     * type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
