/*
 * Opens the ActivitySDK.db SQLite file through SQLiteOpenHelper and builds its schema from the
 * Tables constants when the file is first created. It also holds one DisapatchSingleThread, which
 * getDBThread hands out.
 */
package com.solronex.lvtu.sdk.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solronex.lvtu.sdk.common.DisapatchSingleThread;

public class SDKDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "ActivitySDK.db";

    private static final int DB_VERSION = 1;

    /**
     * Created together with the helper, so each SDKDBHelper instance owns its own thread object.
     */
    DisapatchSingleThread mDBThread = new DisapatchSingleThread("LvtuTask #Upload");

    public SDKDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public DisapatchSingleThread getDBThread() {
        return mDBThread;
    }

    /**
     * Runs only when the database file does not exist yet. Each table is created before its
     * indexes, and the view comes last because it selects from three of the tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建LA——ActivityInfo表
        db.execSQL(Tables.LA_ActivityInfo.Script.CREATE);
        db.execSQL(Tables.LA_ActivityInfo.Script.IX_LA_ActivityInfo_ActivityId_SightId);
        db.execSQL(Tables.LA_ActivityInfo.Script.IX_LA_ActivityInfo_PhotoID);

        //创建PA_CameraPhotos表
        db.execSQL(Tables.PA_CameraPhotos.Script.CREATE);
        db.execSQL(Tables.PA_CameraPhotos.Script.IX_PA_CameraPhotos_PhotoID);

        //创建PS_Activity_PhotosInfo表
        db.execSQL(Tables.PS_Activity_PhotosInfo.Script.CREATE);
        db.execSQL(Tables.PS_Activity_PhotosInfo.Script.IX_PS_activity__photosinfo_PhotoID);

        //创建PS_SightList表
        db.execSQL(Tables.PS_SightList.Script.CREATE);
        db.execSQL(Tables.PS_SightList.Script.IX_PS_SIGHTLIST_SIGHTID_ACTIVITYID);

        //创建ViewPhoto视图
        db.execSQL(Tables.ViewPhoto.Script.Create);
    }

    /**
     * Called when DB_VERSION rises above the stored version; as written it leaves the schema
     * unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
