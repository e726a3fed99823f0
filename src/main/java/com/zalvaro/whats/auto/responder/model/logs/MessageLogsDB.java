/*
 * Owns the SQLite file message_logs.db and its single table, and builds one MessageLogsDao bound
 * to itself. Callers get the helper through getInstance and the queries through getDao.
 */
package com.zalvaro.whats.auto.responder.model.logs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The log of sent replies: one row per reply with the sender (may be null), the chat app's
 * package, an optional message and the time in ms.
 */
public class MessageLogsDB extends SQLiteOpenHelper {

    public static final String TABLE = "message_logs";
    public static MessageLogsDB instance;
    public Context context;
    public MessageLogsDao dao;

    public MessageLogsDB(Context context) {
        super(context, "message_logs.db", null, 1);
        this.context = context;
        dao = new MessageLogsDao(this);
    }

    public static synchronized MessageLogsDB getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Compared with the application context, so the cached helper is rebuilt only when that
        // context changes, never for each activity.
        if (instance == null || instance.context != appContext) {
            instance = new MessageLogsDB(appContext);
        }
        return instance;
    }

    public MessageLogsDao getDao() {
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, sender TEXT,"
                + " package_name TEXT, message TEXT, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so every logged reply is lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }
}
