package com.ss.android.socialbase.downloader.ipc;

/** Builds the SQL of the compiled statements; every value is a '?' parameter. */
public final class SqlUtils {
    private SqlUtils() {
    }

    /** e.g. "INSERT INTO " + table + " (a,b) VALUES (?,?)" */
    public static String buildInsertSql(String verb, String table, String[] columns) {
        StringBuilder sb = new StringBuilder(verb).append(table).append(" (");
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            sb.append(i == 0 ? "" : ",").append(columns[i]);
            marks.append(i == 0 ? "?" : ",?");
        }
        return sb.append(") VALUES (").append(marks).append(')').toString();
    }

    public static String buildDeleteSql(String table, String[] whereColumns) {
        return "DELETE FROM " + table + where(whereColumns);
    }

    public static String buildUpdateSql(String table, String[] columns, String[] whereColumns) {
        StringBuilder sb = new StringBuilder("UPDATE ").append(table).append(" SET ");
        for (int i = 0; i < columns.length; i++) {
            sb.append(i == 0 ? "" : ",").append(columns[i]).append("=?");
        }
        return sb.append(where(whereColumns)).toString();
    }

    private static String where(String[] columns) {
        StringBuilder sb = new StringBuilder(" WHERE ");
        for (int i = 0; i < columns.length; i++) {
            sb.append(i == 0 ? "" : " AND ").append(columns[i]).append("=?");
        }
        return sb.toString();
    }
}
