/*
 * Runs every query on the message_logs table of the MessageLogsDB it was built with, opening the
 * database on demand. Scalar queries go through compiled statements, which are closed in finally
 * even when the query throws.
 */
package com.zalvaro.whats.auto.responder.model.logs;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

public class MessageLogsDao {

    /**
     * 30 days in ms, which is 2,592,000,000. The L makes the product a long, since it is larger
     * than int's 2,147,483,647.
     */
    public static final long MAX_LOG_AGE_MS = 30L * 24 * 60 * 60 * 1000;
    public MessageLogsDB database;

    public MessageLogsDao(MessageLogsDB database) {
        this.database = database;
    }

    public long insert(String sender, String packageName, String message, long time) {
        ContentValues values = new ContentValues();
        values.put("sender", sender);
        values.put("package_name", packageName);
        values.put("message", message);
        values.put("time", time);
        // Returns the new row id, or -1 when SQLite rejects the row.
        return database.getWritableDatabase().insert(MessageLogsDB.TABLE, null, values);
    }

    /** The newest time logged for the sender in the app, or 0. A null sender matches null rows. */
    public long getLastTimeMessageLogged(String sender, String packageName) {
        // IS, unlike =, treats a bound NULL as equal to a stored NULL. COALESCE turns the MAX of
        // no rows into 0.
        SQLiteStatement statement = database.getReadableDatabase().compileStatement(
                "SELECT COALESCE(MAX(time), 0) FROM " + MessageLogsDB.TABLE + " WHERE sender IS ? AND package_name IS ?");
        try {
            bind(statement, 1, sender);
            bind(statement, 2, packageName);
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    /** The oldest time logged, or 0 when there are no logs. */
    public long getFirstLogTime() {
        return queryLong("SELECT COALESCE(MIN(time), 0) FROM " + MessageLogsDB.TABLE);
    }

    public int getCount() {
        // SQLite returns COUNT as a long; the int cast holds up to 2,147,483,647 rows.
        return (int) queryLong("SELECT COUNT(*) FROM " + MessageLogsDB.TABLE);
    }

    /** Deletes the logs older than 30 days. */
    public int purgeOldLogs() {
        String oldest = String.valueOf(System.currentTimeMillis() - MAX_LOG_AGE_MS);
        // The cutoff is bound as text, and SQLite compares it as a number because time has INTEGER
        // affinity. Example: at time 3,000,000,000 the cutoff is 408,000,000.
        return database.getWritableDatabase().delete(MessageLogsDB.TABLE, "time < ?", new String[]{oldest});
    }

    private long queryLong(String sql) {
        SQLiteStatement statement = database.getReadableDatabase().compileStatement(sql);
        try {
            return statement.simpleQueryForLong();
        } finally {
            statement.close();
        }
    }

    private static void bind(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
