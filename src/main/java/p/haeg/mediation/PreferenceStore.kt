package p.haeg.mediation

import android.content.Context
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mibefen.sdk.engine.MibeFen
import java.io.File

/**
 * The SDK's storage: its shared preferences, the files its config services cache (with an
 * "exists" flag and a last-update time in the preferences) and its SQLite database.
 */
object PreferenceStore {
    private const val PREFS_NAME = "mibefen_sdk_prefs"
    private const val DB_NAME = "mibefen_sdk.db"

    @Volatile
    private var dbHelper: DbHelper? = null

    val instance: PreferenceStore
        @JvmName("instanceValue") get() = this

    @JvmStatic
    fun getInstance(): PreferenceStore = this

    private fun context(): Context =
        MibeFen.getContext() ?: throw IllegalStateException("MibeFen is not initialised")

    @JvmStatic
    fun getPreferences(): Editor = Editor(context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))

    private fun prefs(): SharedPreferences = context().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs().getBoolean(key, default)
    fun getLong(key: String, default: Long): Long = prefs().getLong(key, default)
    fun getInt(key: String, default: Int): Int = prefs().getInt(key, default)
    fun getFloat(key: String, default: Float): Float = prefs().getFloat(key, default)
    fun putBoolean(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()
    fun putString(key: String, value: String?) = prefs().edit().putString(key, value).apply()
    fun putLong(key: String, value: Long) = prefs().edit().putLong(key, value).apply()
    fun putDouble(key: String, value: Double) = prefs().edit().putFloat(key, value.toFloat()).apply()
    fun remove(key: String) = prefs().edit().remove(key).apply()

    fun save(key: String, value: Long) = putLong(key, value)
    fun save(key: String, value: Int) = prefs().edit().putInt(key, value).apply()

    /** Writes a config file and marks it stored now. */
    fun storeData(fileName: String, data: String, existencePrefKey: String, lastCachingTimePrefKey: String) {
        File(context().filesDir, fileName).writeText(data)
        prefs().edit().putBoolean(existencePrefKey, true)
            .putLong(lastCachingTimePrefKey, System.currentTimeMillis()).apply()
    }

    /** A cached config file, or "" when its flag is off or the file is gone. */
    fun readCachedFile(fileName: String, existencePrefKey: String): String {
        if (!getBoolean(existencePrefKey, false)) return ""
        val file = File(context().filesDir, fileName)
        return if (file.exists()) file.readText() else ""
    }

    fun readFromFile(fileName: String, existencePrefKey: String): String = readCachedFile(fileName, existencePrefKey)
    fun getRawData(fileName: String, existencePrefKey: String): String = readCachedFile(fileName, existencePrefKey)
    fun getString(fileName: String, existencePrefKey: String): String = readCachedFile(fileName, existencePrefKey)

    @JvmStatic
    fun getDatabase(): PreferenceStore = this

    private fun db(): SQLiteDatabase {
        val helper = dbHelper ?: synchronized(this) {
            dbHelper ?: DbHelper(context()).also { dbHelper = it }
        }
        return helper.writableDatabase
    }

    /** Updates the rows the query selects, or inserts the row when none matches (one writer at a time). */
    @Synchronized
    fun save(query: DbQuery) {
        val values = query.contentValues ?: return
        val db = db()
        val updated = db.update(query.table, values, query.whereClause(), query.selectionArgs)
        if (updated == 0) db.insert(query.table, null, values)
    }

    @Synchronized
    fun insert(query: DbQuery) {
        val values = query.contentValues ?: return
        db().insert(query.table, null, values)
    }

    fun <T> query(query: DbQuery, convertor: DataConvertor<T>): List<T> {
        val out = mutableListOf<T>()
        db().query(
            query.table, null, query.whereClause(), query.selectionArgs, null, null,
            query.orderClause(), query.limit?.toString()
        ).use { cursor ->
            while (cursor.moveToNext()) {
                convertor.convert(cursor)?.let { out.add(it) }
            }
        }
        return out
    }

    fun <T> querySingle(query: DbQuery, convertor: DataConvertor<T>): T? = query(query, convertor).firstOrNull()

    @Synchronized
    fun delete(query: DbQuery): Int = db().delete(query.table, query.whereClause(), query.selectionArgs)

    /** Editor over the SDK's shared preferences, for callers that read and write plain keys. */
    class Editor(private val prefs: SharedPreferences) {
        fun getString(key: String, default: String?): String? = prefs.getString(key, default)
        fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
    }

    private class DbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE ltv_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, puuid TEXT, iuuid TEXT, padf INTEGER, " +
                    "cid TEXT, me INTEGER, me_ver TEXT, an INTEGER, an_ver TEXT, lt INTEGER, dt INTEGER, ct INTEGER, " +
                    "rev REAL, blocked_triggers TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}
