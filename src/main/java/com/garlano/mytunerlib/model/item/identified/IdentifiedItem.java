/*
 * Holds one int value, and equality and hashing depend only on that value. The KeyListBase
 * superclass is always constructed with 0, and toString comes from it unchanged.
 */
package com.garlano.mytunerlib.model.item.identified;

import com.garlano.mytunerlib.json.parser.KeyListBase;
import com.garlano.mytunerlib.location.sync.Source;

public final class IdentifiedItem extends KeyListBase implements Source {

    public final int value;

    public IdentifiedItem(int value) {
        super(0);
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IdentifiedItem)) return false;

        IdentifiedItem type = (IdentifiedItem)other;
        return this.value == type.value;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so items with equal values always hash alike.
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}
