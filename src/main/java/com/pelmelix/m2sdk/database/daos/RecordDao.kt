package com.pelmelix.m2sdk.database.daos

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.google.gson.Gson

/**
 * The SDK's DAOs, written by hand (no annotation processing): each keeps its records in one table
 * of (id, timeStamp, json), the record serialized with Gson.
 */
abstract class RecordDao<T : Any>(
    private val database: RoomDatabase,
    val table: String,
    private val type: Class<T>,
    private val timeOf: (T) -> Long
) {
    private val gson = Gson()

    private val db get() = database.openHelper.writableDatabase

    /** Stores the record; returns its row id. */
    fun insert(record: T): Long {
        val values = ContentValues()
        values.put("timeStamp", timeOf(record))
        values.put("json", gson.toJson(record))
        return db.insert(table, SQLiteDatabase.CONFLICT_REPLACE, values)
    }

    fun getAll(): List<T> = select("SELECT json FROM $table ORDER BY id", emptyArray())

    fun getSince(timeStamp: Long): List<T> =
        select("SELECT json FROM $table WHERE timeStamp >= ? ORDER BY id", arrayOf(timeStamp))

    fun count(): Int = db.query("SELECT COUNT(*) FROM $table").use { c ->
        if (c.moveToFirst()) c.getInt(0) else 0
    }

    fun deleteAll(): Int = db.delete(table, null, null)

    fun deleteOlderThan(timeStamp: Long): Int = db.delete(table, "timeStamp < ?", arrayOf(timeStamp))

    private fun select(sql: String, args: Array<Any?>): List<T> = db.query(sql, args).use { c ->
        val out = ArrayList<T>()
        while (c.moveToNext()) out.add(gson.fromJson(c.getString(0), type))
        out
    }
}
