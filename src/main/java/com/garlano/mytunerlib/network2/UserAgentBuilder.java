package com.garlano.mytunerlib.network2;

import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CharLiterals;

/**
 * Assembles two names piece by piece from the shared [CharLiterals] table.
 */
public abstract class UserAgentBuilder {
    public static final String buildUserAgent() {
        CharLiterals literals = CharLiterals.INSTANCE;
        // Piece order is significant, and so are repeats such as the doubled epsilon; reordering
        // changes the resulting string.
        return CharLiterals.alpha() + CharLiterals.beta() + literals.gamma() + literals.delta()
                + literals.epsilon() + literals.epsilon() + literals.zeta() + literals.eta()
                + literals.theta() + literals.gamma() + CharLiterals.beta() + literals.iota()
                + literals.delta() + literals.kappa() + literals.gamma() + literals.zeta()
                + literals.lambda() + literals.eta();
    }

    public static final String buildWebAgent() {
        CharLiterals literals = CharLiterals.INSTANCE;
        // Shares the alpha, beta, gamma opening and the last eight pieces with the user agent, so
        // editing a shared piece changes both names.
        return CharLiterals.alpha() + CharLiterals.beta() + literals.gamma() + literals.mu()
                + literals.nu() + CharLiterals.beta() + literals.iota() + literals.delta()
                + literals.kappa() + literals.gamma() + literals.zeta() + literals.lambda()
                + literals.eta();
    }
}
