package com.garlano.mytunerlib.core;

import com.garlano.mytunerlib.core.model2.base.Strategy;

/**
 * Declares no members of its own; DaoProvider resolves it to the crash-report (countries) DAO.
 */
public final class NullStrategy extends Strategy {
}
