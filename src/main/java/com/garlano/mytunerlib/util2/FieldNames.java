package com.garlano.mytunerlib.util2;

import com.garlano.mytunerlib.support.callbacks.utils.coroutines.CharLiterals;

public abstract class FieldNames {
    // Each name is assembled piece by piece from CharLiterals.
    public static final String primaryKey() {
        CharLiterals charLiterals = CharLiterals.INSTANCE;
        // The leading "" makes + concatenate. If the getters return char, removing it would add
        // their numeric values together.
        return "" + charLiterals.getPrimaryFirst() + charLiterals.getPrimarySecond() + charLiterals.getPrimaryThird() + charLiterals.getPrimaryFirst() + charLiterals.getPrimaryFifth() + charLiterals.getPrimarySixth() + charLiterals.getPrimarySeventh() + charLiterals.getPrimaryEighth();
    }

    /**
     * Reuses primary getters at the first and tenth pieces, so changing those getters changes this
     * name as well.
     */
    public static final String secondaryKey() {
        CharLiterals charLiterals = CharLiterals.INSTANCE;
        return "" + charLiterals.getPrimarySixth() + charLiterals.getSecondarySecond() + charLiterals.getSecondaryThird() + charLiterals.getSecondaryFourth() + charLiterals.getSecondarySecond() + CharLiterals.getSecondarySixth() + charLiterals.getSecondarySeventh() + charLiterals.getSecondaryEighth() + charLiterals.getSecondaryNinth() + charLiterals.getPrimaryThird() + CharLiterals.getSecondaryEleventh();
    }

    /**
     * Shares getters with the other two names; editing any shared CharLiterals getter changes
     * every name that uses it.
     */
    public static final String tertiaryKey() {
        CharLiterals charLiterals = CharLiterals.INSTANCE;
        return "" + charLiterals.getTertiaryFirst() + charLiterals.getSecondaryThird() + charLiterals.getSecondarySecond() + charLiterals.getPrimaryFirst() + charLiterals.getPrimarySecond() + CharLiterals.getSecondarySixth() + charLiterals.getPrimarySixth() + charLiterals.getSecondarySeventh() + charLiterals.getTertiaryNinth() + charLiterals.getPrimaryThird();
    }
}
