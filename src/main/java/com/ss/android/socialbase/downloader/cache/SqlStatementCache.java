/*
 * Compiles and caches one insert, one update and one delete statement for a single table. The SQL
 * text comes from SqlUtils, built from the column and where-column arrays given at construction.
 * Each getter compiles on first use and afterwards returns the same cached statement, so every
 * caller shares that statement and its bindings.
 */
package com.ss.android.socialbase.downloader.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.ss.android.socialbase.downloader.ipc.SqlUtils;

/**
 * SQL 语句缓存类
 */
public class SqlStatementCache {
    public final SQLiteDatabase database;
    public final String tableName;
    public final String[] columns;
    public final String[] whereColumns;

    // 缓存的预编译语句
    public SQLiteStatement insertStatement;
    public SQLiteStatement updateStatement;
    public SQLiteStatement deleteStatement;

    /**
     * The arrays are stored by reference, and each getter reads them when it first compiles its
     * statement.
     */
    public SqlStatementCache(SQLiteDatabase db, String table, String[] allColumns, String[] where) {
        this.database = db;
        this.tableName = table;
        this.columns = allColumns;
        this.whereColumns = where;
    }

    /**
     * Compiles outside the lock, then stores the result only if no other thread has stored one
     * first. A thread that loses this race closes its own statement, so one insert statement stays
     * open per cache.
     */
    public SQLiteStatement getInsertStatement() {
        if (insertStatement == null) {
            String sql = SqlUtils.buildInsertSql(
                    "INSERT INTO ",
                    tableName,
                    columns
            );
            SQLiteStatement stmt = database.compileStatement(sql);
            synchronized (this) {
                if (insertStatement == null) {
                    insertStatement = stmt;
                }
            }
            if (insertStatement != stmt) {
                stmt.close();
            }
        }
        return insertStatement;
    }

    /**
     * Uses the same compile-then-publish pattern. The SQL is built only from whereColumns, never
     * from the full column list.
     */
    public SQLiteStatement getDeleteStatement() {
        if (deleteStatement == null) {
            String sql = SqlUtils.buildDeleteSql(
                    tableName,
                    whereColumns
            );
            SQLiteStatement stmt = database.compileStatement(sql);
            synchronized (this) {
                if (deleteStatement == null) {
                    deleteStatement = stmt;
                }
            }
            if (deleteStatement != stmt) {
                stmt.close();
            }
        }
        return deleteStatement;
    }

    /**
     * Uses the same compile-then-publish pattern, passing both columns and whereColumns to
     * buildUpdateSql.
     */
    public SQLiteStatement getUpdateStatement() {
        if (updateStatement == null) {
            String sql = SqlUtils.buildUpdateSql(
                    tableName,
                    columns,
                    whereColumns
            );
            SQLiteStatement stmt = database.compileStatement(sql);
            synchronized (this) {
                if (updateStatement == null) {
                    updateStatement = stmt;
                }
            }
            if (updateStatement != stmt) {
                stmt.close();
            }
        }
        return updateStatement;
    }
}
