/*
 * Wraps the repository's database so that callers outside the model package can run single SQL
 * statements through exec, each one passed straight to execSQL; only TestRepository can create it.
 */
package com.bridemex.drivingtest.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * Runs plain statements, such as BEGIN and COMMIT, on the repository's database.
 */
public class TransactionLog {
    private final SQLiteDatabase db;

    TransactionLog(SQLiteDatabase db) {
        this.db = db;
    }

    public void exec(String sql) {
        db.execSQL(sql);
    }
}
