/*
 * Helpers for DAO subclasses that work on a SQLiteStatement: compile it, bind strings and blobs by
 * 1-based index with null turned into SQL NULL, execute it, then pass it to releaseStatement,
 * which also accepts null.
 */
package com.solronex.lvtu.sdk.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.solronex.lvtu.sdk.utils.BinaryUtil;

import java.io.Serializable;

public class BaseDao {

    /**
     * Static, so every instance of every BaseDao subclass sees this same lock object.
     */
    protected static final Object syncObj = new Object();

    public SQLiteStatement getStatement(SQLiteDatabase db, String sql) {
        return db.compileStatement(sql);
    }

    /**
     * 插入或更新Blob字段
     */
    public void insertOrUpdateBlobOrNull(SQLiteStatement st, int index, Serializable obj) {

        insertOrUpdateBlobOrNull(st, index, BinaryUtil.serializeObject(obj));
    }

    /**
     * 插入或更新Blob字段
     */
    public void insertOrUpdateBlobOrNull(SQLiteStatement st, int index, byte[] buffer) {
        // An empty array is stored as NULL, not as a zero-length blob, so new byte[0] and null
        // read back the same way.
        if (null == buffer || buffer.length <= 0) {
            st.bindNull(index);
        } else {
            st.bindBlob(index, buffer);
        }
    }

    /**
     * 插入或更新字符串字段
     */
    public void insertOrUpdateStringOrNull(SQLiteStatement st, int index, String field) {
        if (null != field) {
            st.bindString(index, field);
        } else {
            st.bindNull(index);
        }
    }

    public void releaseStatement(SQLiteStatement st) {
        if (null != st) {
            st.clearBindings();
            st.close();
        }
    }
}
