/*
 * Read side for tunes: a Continuation-based one-shot load of everything, plus flows that observe
 * all items or a single id.
 */
package com.garlano.mytunerlib.database;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface TuneDataSource {

    Object loadAll(Continuation continuation);

    Flow observeAll();

    Flow observeById(long id);
}
