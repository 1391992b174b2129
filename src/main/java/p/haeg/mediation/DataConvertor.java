package p.haeg.mediation;

import android.content.ContentValues;
import android.database.Cursor;

/** Turns a stored entity into a database row and back. */
public abstract class DataConvertor<T> {
    public abstract ContentValues toContentValues(T item);

    public abstract T convert(Cursor cursor);
}
