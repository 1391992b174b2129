package com.garlano.mytunerlib.core.report;

import com.garlano.mytunerlib.keys.StringAppender;
import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CharLiterals;

public abstract class BuildKeyBuilder {
    /**
     * The key is assembled from CharLiterals on every call. The result depends on the exact append
     * order, so the appends must not be reordered or merged.
     */
    public static final String buildKey() {
        return StringAppender.appendAll(
                new StringBuilder().append(CharLiterals.LETTER_H)
                        .append(CharLiterals.LETTER_A)
                        .append(CharLiterals.LETTER_S)
                        .append(CharLiterals.LETTER_H)
                        .append(CharLiterals.LETTER_E)
                        .append(CharLiterals.LETTER_D)
                        .append(CharLiterals.LETTER_X)
                        .append(CharLiterals.LETTER_M),
                CharLiterals.LETTER_I,
                CharLiterals.LETTER_D,
                CharLiterals.LETTER_S,
                CharLiterals.LETTER_E
        ).append(CharLiterals.LETTER_N)
                .append(CharLiterals.LETTER_T)
                .toString();
    }
}
