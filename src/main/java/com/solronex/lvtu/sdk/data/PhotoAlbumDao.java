/*
 * Stores and queries photo grouping data in SQLite through a shared SDKDBHelper. There are three
 * tables: a camera photo cache, a per-photo table carrying a status field and local-time day keys,
 * and an activity table that links photos to sights and carries its own selectstatus. putAllPhotos
 * rebuilds the cache and prunes and extends the other two tables, so rows there follow the cache.
 * Query methods group, count or map rows into model objects, or hand back raw cursors. Some writes
 * run at once on the caller's thread, while others are posted to the helper's DB thread handler
 * and run later, in posting order.
 */
package com.solronex.lvtu.sdk.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.solronex.lvtu.model.LocalResource;
import com.solronex.lvtu.sdk.model.POIItem;
import com.solronex.lvtu.sdk.model.PartitionSection;
import com.solronex.lvtu.sdk.model.PhotoAlbumItem;
import com.solronex.lvtu.sdk.model.PhotoArrangeItem;
import com.solronex.lvtu.sdk.model.PhotoShow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inherits from BaseDao the statement helpers (getStatement, releaseStatement and the null-aware
 * bind helpers) that the batch writes use.
 */
public class PhotoAlbumDao extends BaseDao {
    /**
     * Supplies the readable and writable databases and the DB thread handler that the asynchronous
     * writes post to.
     */
    final SDKDBHelper helper;

    public PhotoAlbumDao(SDKDBHelper helper) {
        this.helper = helper;
    }

    /**
     * Subquery A counts every row per sight of the activity, and subquery B counts only rows whose
     * selectstatus is above 0. The left join with coalesce gives 0 instead of null for sights that
     * have nothing selected. For example, a sight with 5 rows, 2 of them selected, yields total 5
     * and select 2. A sight with 3 rows and none selected has no B row, so it yields total 3 and
     * select 0.
     */
    public List<PartitionSection> getAcitivityPhotoPartitionSection(
            long activityid) {
        final String sql = new StringBuilder()
                .append("select A.activityid, A.sightid, A.total_count, coalesce(B.select_count,0)")
                .append(" from")
                .append(" (select activityid, sightid, count(0) as total_count from _la_activityinfo group by activityid, sightid) as A")
                .append(" left join (select activityid, sightid, count(0) as select_count ")
                .append("from _la_activityinfo ")
                .append("where selectstatus > 0 group by activityid, sightid) ")
                .append("as B on A.activityid=B.activityid and A.sightid = B.sightid ")
                .append("where A.activityid = ? order by A.sightid")
                .toString();
        // The query is run on the writable database even though it only reads.
        final Cursor cursor = helper.getWritableDatabase().rawQuery(sql,
                new String[] { String.valueOf(activityid) });
        List<PartitionSection> list = null;
        // The list is created only when there is at least one row, so an activity with no rows
        // returns null rather than an empty list, and callers must check for null.
        if (cursor.moveToFirst()) {
            list = new ArrayList<PartitionSection>();
            do {
                final PartitionSection ps = new PartitionSection();
                ps.setActivityId(cursor.getInt(0));
                ps.setSightId(cursor.getInt(1));
                ps.setTotalCount(cursor.getInt(2));
                ps.setSelectCount(cursor.getInt(3));
                list.add(ps);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Filtering on one activity while grouping by activityid and sightid gives one row per sight.
     * Each row becomes a two-element array of sight id and photo count, in ascending sight order.
     */
    public List<int[]> getAcitivityPhotoPartition(long activityId) {
        Cursor cursor = helper.getWritableDatabase().query(
                "_la_activityinfo",
                new String[] { "sightid", "count(photoid)" }, "activityid = ?",
                new String[] { String.valueOf(activityId) }, "activityid,sightid", null,
                "sightid asc");
        // Stays null when the activity has no rows.
        List<int[]> list = null;
        if (cursor.moveToFirst()) {
            list = new ArrayList<int[]>();
            do {
                list.add(new int[] { cursor.getInt(0), cursor.getInt(1) });
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Counts across all days. Any non-zero status counts, so rows with status 2 or 3 are included
     * along with checked rows of status 1.
     */
    public int getCheckCount() {
        final Cursor cursor = helper
                .getWritableDatabase()
                .rawQuery(
                        "select count(0) from _ps_activity_photosinfo where status > 0",
                        null);
        // Falls back to 0 when the cursor has no row.
        final int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /**
     * selectstatus above 0 counts checked entries (1) together with entries at 2 or 3, for this
     * activity only.
     */
    public int getCheckedCount(long activityId) {
        final Cursor cursor = helper
                .getWritableDatabase()
                .rawQuery(
                        "select count(0) from _la_activityinfo where activityid = ? and selectstatus > "
                                + "0",
                        new String[] { String.valueOf(activityId) });
        if (cursor.moveToFirst())
            return cursor.getInt(0);
        else
            return 0;
    }

    /**
     * Has the same shape as the activity version, but groups the photo table by lastupdateday and
     * returns the newest day first. The left join with coalesce again gives days with nothing
     * selected a count of 0 instead of null.
     */
    public List<PartitionSection> getDayPhotoPartitionSection() {
        String sql = new StringBuilder()
                .append("select A.lastupdateday, A.total_count, coalesce(B.select_count,0)")
                .append(" from (")
                .append("select lastupdateday, count(0) as total_count ")
                .append("from _ps_activity_photosinfo group by lastupdateday) ")
                .append("as A left join ")
                .append("(select lastupdateday,count(0) as select_count ")
                .append("from _ps_activity_photosinfo where status>0 group by lastupdateday ) ")
                .append("as B on A.lastupdateday = B.lastupdateday order by A.lastupdateday desc")
                .toString();
        final Cursor cursor = helper.getWritableDatabase().rawQuery(sql, null);
        List<PartitionSection> list = null;
        if (cursor.moveToFirst()) {
            list = new ArrayList<PartitionSection>();
            do {
                final PartitionSection ps = new PartitionSection();
                // A day section has no activity, so activityId is fixed at 0.
                ps.setActivityId(0);
                // The yyyyMMdd day key goes into the sightId slot, which lets one PartitionSection
                // type serve both groupings.
                ps.setSightId(cursor.getInt(0));
                ps.setTotalCount(cursor.getInt(1));
                ps.setSelectCount(cursor.getInt(2));
                list.add(ps);
            } while (cursor.moveToNext());
        }
        // Null when the photo table is empty.
        return list;
    }

    /**
     * Counts photos per (POIKey, LastUpdateDay) group. The inner join keeps only photos whose
     * POIKey exists in PA_POIInfo. getPhotoListCursorByExperience uses the same join and the same
     * leading sort keys (day, then POI), so entry i here is the number of consecutive rows that
     * group i takes up in that cursor.
     */
    public int[] getPhotoSectionCount() {
        String sql = "select a.POIKey,a.LastUpdateDay,"
                + " count(a.PhotoId) from PA_photoInfo as a inner join"
                + " PA_POIInfo as b where a.POIKey = b.POIKey group "
                + "by a.POIKey,a.LastUpdateDay order by a.LastUpdateDay asc,a.POIKey asc";
        int[] sectionCount = null;
        final SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (null != cursor) {
                int i = 0;
                if (cursor.moveToFirst()) {
                    // The array is sized to the number of groups, so each group fills one slot in
                    // query order.
                    sectionCount = new int[cursor.getCount()];
                    do {
                        sectionCount[i++] = cursor.getInt(2);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Exceptions are swallowed. The result is then whatever was filled so far, or null if
            // the array had not yet been allocated.
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return sectionCount;
    }

    /**
     * The argument is matched against the lastupdateday column, so it must be a yyyyMMdd day key.
     * On a match the cursor comes back already moved to its first row, and the caller must close
     * it. With no match the cursor is closed here and null is returned.
     */
    public Cursor getPhotoCursorByDateTime(long lastUpdateDate) {
        Cursor cursor = helper.getWritableDatabase().query(
                "_ps_activity_photosinfo",
                Tables.PS_Activity_PhotosInfo.Colums, "lastupdateday = ?",
                new String[] { String.valueOf(lastUpdateDate) }, null, null,
                "lastupdateday desc");
        if (cursor.moveToFirst()) {
            return cursor;
        }
        cursor.close();
        return null;
    }

    /**
     * Returns an unpositioned cursor that the caller owns and must close. Rows are sorted by day,
     * then POI, then time, which matches the group order of getPhotoSectionCount.
     */
    public Cursor getPhotoListCursorByExperience(long lastUpdateDate,
            boolean isLoadImage) {
        Cursor result = null;
        final SQLiteDatabase db = helper.getReadableDatabase();

        try {
            // PhotoId is aliased to _id, the row id column name that Android cursor adapters
            // expect.
            String sql = "select a.PhotoUrl, a.PhotoId as _id, a.LastUpdateTime ,a.CityKey,a.POIKey,a.Extensions,b.POIInfo, a.PhotoKey"
                    + " from PA_photoInfo as a inner join PA_POIInfo as b"
                    + " where a.POIKey = b.POIKey "
                    + "order by LastUpdateDay asc,a.POIKey asc,a.LastUpdateTime asc";
            result = db.rawQuery(sql, null);
        } catch (Exception e) {
            // query failure yields a null cursor
        }
        return result;
    }

    /**
     * Unlike getCheckCount, this needs status to be exactly 1, so rows at 2 or 3 are not counted.
     */
    public int getSelectedCount() {
        final Cursor cursor = helper.getWritableDatabase().rawQuery(
                "select count(0) from _ps_activity_photosinfo where status = 1",
                null);
        if (cursor.moveToFirst())
            return cursor.getInt(0);
        else
            return 0;
    }

    /**
     * Needs selectstatus to be exactly 1 within the activity, so entries at 2 or 3 are left out.
     */
    public int getSelectedCount(long activityId) {
        final Cursor cursor = helper
                .getWritableDatabase()
                .rawQuery(
                        "select count(0) from _la_activityinfo where activityid = ? and selectstatus = 1",
                        new String[] { String.valueOf(activityId) });
        final int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return count;
    }

    /**
     * Maps rows of the _photos source by position in Tables.ViewPhoto.Colums. Column 0 is the
     * image id, 2 and 3 are the POI id and name, 4 is the URI string, 5 the photokey, 8 the day, 9
     * the time and 10 the status. Reordering that column array would break this method and
     * getPhotosByActivityIdAndStatus.
     */
    public List<PhotoShow> getPhotosByActivityId(long activityId) {

        Cursor cursor = helper.getWritableDatabase().query(
                "_photos", Tables.ViewPhoto.Colums,
                "activityid = ?",
                new String[] { String.valueOf(activityId) }, null, null,
                "sightid asc");
        List<PhotoShow> list = null;
        if (cursor.moveToFirst()) {
            // The list is presized to the row count. It stays null when the activity has no rows.
            list = new ArrayList<PhotoShow>(cursor.getCount());
            do {
                PhotoShow showItem = new PhotoShow();
                final int imageid = cursor.getInt(0);
                Uri imageuri = Uri.parse(cursor.getString(4));
                POIItem poi = new POIItem(cursor.getLong(2), cursor.getString(3));
                LocalResource resource = new LocalResource(imageid, imageuri);
                showItem.setResource(resource);
                showItem.setPoi(poi);
                showItem.setUid(cursor.getString(5));// photokey
                showItem.setLastUpdateDay(cursor.getInt(8));
                showItem.setLastUpdateTime(cursor.getLong(9));
                showItem.setStatus(cursor.getInt(10));
                list.add(showItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * adds the non-PNG photos that are not yet assigned to the activity
     *
     * @param activityId
     * @param photos
     */
    public void getPhotosByActivityId(String activityId,
            ArrayList<PhotoArrangeItem> photos) {
        Cursor cursor = null;
        final SQLiteDatabase db = helper.getReadableDatabase();
        // The activity test sits in the ON clause, so the IS NULL filter keeps every photo that
        // has no row for this activity, including photos linked only to other activities.
        String sql = "SELECT a.PhotoKey, a.PhotoBaseInfo, a.PhotoUrl, a.lastupdatetime from _ps_activity_photosinfo as a "
                + "LEFT JOIN _la_activityinfo as b on a._Id = b.PhotoId and b.ActivityId = ?"
                + " Where  b.PhotoId is NULL;";
        try {
            cursor = db.rawQuery(sql, new String[] { String.valueOf(activityId) });
            if (cursor.moveToFirst()) {
                do {
                    String photoUrl = cursor.getString(2);
                    // Skips null URLs. The suffix test has no dot and covers only two spellings: a
                    // URL ending in png or PNG is dropped, while one ending in Png is kept.
                    if (photoUrl != null && !photoUrl.endsWith("png")
                            && !photoUrl.endsWith("PNG")) {
                        PhotoArrangeItem item = new PhotoArrangeItem();
                        item.setPhotoKey(cursor.getString(0));
                        // The PhotoBaseInfo blob is parsed into the item's local info. The shot
                        // time is taken from lastupdatetime.
                        item.parsePhotoLocalInfo(cursor.getBlob(1));
                        item.setShotTime(cursor.getLong(3));
                        photos.add(item);
                    }
                } while (cursor.moveToNext());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     *
     * get selected photo by activityId
     *
     * @param activityId
     * @return if null, select none photo
     */
    public List<PhotoShow> getPhotosByActivityIdAndStatus(long activityId,
                                                          int status) {
        // Matches selectstatus exactly, so asking for 1 leaves out entries at 3. Rows are mapped
        // with the same column positions as getPhotosByActivityId(long).
        Cursor cursor = helper
                .getWritableDatabase()
                .query("_photos",
                        Tables.ViewPhoto.Colums,
                        "activityid = ? AND selectstatus = ?",
                        new String[] { String.valueOf(activityId),
                                String.valueOf(status) }, null, null,
                        "sightid asc");
        // Null when no row matches.
        List<PhotoShow> list = null;
        if (cursor.moveToFirst()) {
            list = new ArrayList<PhotoShow>(cursor.getCount());
            do {
                PhotoShow showItem = new PhotoShow();
                final int imageid = cursor.getInt(0);
                Uri imageuri = Uri.parse(cursor.getString(4));
                POIItem poi = new POIItem(cursor.getLong(2), cursor.getString(3));
                LocalResource resource = new LocalResource(imageid, imageuri);
                showItem.setResource(resource);
                showItem.setPoi(poi);
                showItem.setUid(cursor.getString(5));// photokey
                showItem.setLastUpdateDay(cursor.getInt(8));
                showItem.setLastUpdateTime(cursor.getLong(9));
                showItem.setStatus(cursor.getInt(10));
                list.add(showItem);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Queries every photo row with no filter, newest day first. It returns the cursor moved to its
     * first row, or null when the table is empty.
     */
    public Cursor getPhotosByDate(long date) {
        Cursor cursor = helper.getWritableDatabase().query(
                "_ps_activity_photosinfo",
                Tables.PS_Activity_PhotosInfo.Colums, null, null, null, null,
                "lastupdateday desc");
        if (cursor.moveToFirst()) {
            return cursor;
        }
        return null;
    }

    /**
     * Returns the activity's view rows in sight order, moved to the first row, or null when there
     * are none.
     */
    public Cursor getPhotosCursorByActivityId(long activityId) {
        Cursor cursor = helper.getWritableDatabase().query(
                "_photos", Tables.ViewPhoto.Colums,
                "activityid = ?",
                new String[] { String.valueOf(activityId) }, null, null,
                "sightid asc");
        if (cursor.moveToFirst())
            return cursor;
        else
            return null;
    }

    /**
     * The photo table's column layout differs from the view's: 0 is the URI, 1 the photokey, 4 the
     * day, 5 the time, 6 the image id and 7 the status. No POI is set.
     */
    public List<PhotoShow> getPhotosStatus(final int status) {
        Cursor cursor = helper.getWritableDatabase().query(
                "_ps_activity_photosinfo",
                Tables.PS_Activity_PhotosInfo.Colums,
                "status = ?",
                new String[] { String.valueOf(status) }, null, null,
                "_id asc");
        // Null when no row has this exact status.
        List<PhotoShow> list = null;
        if (cursor.moveToFirst()) {
            list = new ArrayList<PhotoShow>(cursor.getCount());
            do {
                PhotoShow showItem = new PhotoShow();
                final int imageid = cursor.getInt(6);// imageid
                Uri imageuri = Uri.parse(cursor.getString(0));// imageuri
                LocalResource resource = new LocalResource(imageid, imageuri);
                showItem.setResource(resource);
                showItem.setUid(cursor.getString(1));// photokey
                showItem.setLastUpdateDay(cursor.getInt(4));
                showItem.setLastUpdateTime(cursor.getLong(5));
                showItem.setStatus(cursor.getInt(7));
                list.add(showItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Only posts work to the DB thread and returns before anything is written.
     */
    public void insertSight(final Long activityid,
            final HashMap<Long, String> groupList) {
        helper.getDBThread().getMyHandler().post(new Runnable() {

            @Override
            public void run() {

                // The guard runs when the runnable runs, not when it is posted. A null or
                // non-positive activity id, or a null or empty map, writes nothing.
                if (activityid == null || activityid <= 0
                        || groupList == null || groupList.size() <= 0) {
                    return;
                }
                final SQLiteDatabase database = helper.getWritableDatabase();
                database.beginTransaction();
                SQLiteStatement stmt = null;
                try {
                    // INSERT OR IGNORE keeps any existing row that conflicts, so the name of an
                    // already stored sight is not updated.
                    stmt = getStatement(
                            database,
                            "INSERT or IGNORE into _ps_sightlist(_sightid, _activityid,sightname) values (?, ?, ?);");
                    for (Map.Entry<Long, String> group : groupList.entrySet()) {
                        // One compiled statement is reused for the whole batch. Clearing the
                        // bindings first stops values from a previous entry carrying over.
                        stmt.clearBindings();
                        stmt.bindLong(1, group.getKey());// sightId
                        stmt.bindLong(2, activityid);
                        stmt.bindString(3, group.getValue());// sight name
                        stmt.execute();
                    }
                    // Reached only if every insert succeeded. Any SQLException skips it, and
                    // endTransaction then rolls back the whole batch.
                    database.setTransactionSuccessful();
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    releaseStatement(stmt);
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * replace the camera photo cache and sync the photo tables with it
     *
     * @param photos
     */
    public void putAllPhotos(final ArrayList<PhotoAlbumItem> photos) {
        // A null list does nothing. An empty list empties the cache, and the pruning steps below
        // then delete every photo row and every activity row.
        if (photos == null)
            return;
        // Runs at once on the caller's thread, unlike the posted writes.
        final SQLiteDatabase database = helper.getWritableDatabase();
        database.beginTransaction();
        try {
            // The cache is fully replaced on each call, so it holds exactly the given photos.
            database.execSQL("delete from _pa_camera_photos;");
            SQLiteStatement stmt = getStatement(
                    database,
                    "insert or replace into _pa_camera_photos (photoid, photourl, photokey, "
                            + "lastupdatetime,photobaseinfo) VALUES (?, ?, ?, ?,?);");
            for (PhotoAlbumItem photo : photos) {
                stmt.clearBindings();
                stmt.bindLong(1, photo.original.getImageId());// photoid
                // The photo's original resource and its URI must be non-null. Otherwise the
                // exception is not a SQLException, so it escapes, and the transaction ends without
                // success and rolls back.
                insertOrUpdateStringOrNull(stmt, 2, photo.original.getUri()
                        .toString());// photourl
                insertOrUpdateStringOrNull(stmt, 3, photo.getPhotoKey());// photokey
                stmt.bindLong(4, photo.getLastUpdateTime());// lastupdatetime
                insertOrUpdateBlobOrNull(stmt, 5, photo.getPhotoLocalInfo());
                stmt.execute();
            }
            releaseStatement(stmt);

            // The cache is refilled before pruning so that the NOT IN subqueries see the new set.
            // Photo rows and activity links whose id is gone from the cache are then removed.
            database.execSQL("DELETE from _ps_activity_photosinfo where _id not in (select photoid from _pa_camera_photos);");
            database.execSQL("DELETE from _la_activityinfo where photoid not in (select photoid from _pa_camera_photos);");

            // Only ids not yet present are inserted, so existing rows keep their status and day
            // keys. Month and day are set to 0 to mark the new rows for the next statement.
            String sql = "insert or replace into _ps_activity_photosinfo (_id, photourl, photokey, "
                    + "photobaseinfo, lastupdatetime,lastupdatemonth,lastupdateday) "
                    + "select photoid, photourl, photokey, photobaseinfo, lastupdatetime, 0,0 from _pa_camera_photos "
                    + "where photoid not in (select _id from _ps_activity_photosinfo)";

            database.execSQL(sql);// insert new photo
            // Divides the millisecond timestamp by 1000 to get seconds, converts it to local time,
            // then formats and casts it to a six-digit yyyyMM and an eight-digit yyyyMMdd integer.
            // Only rows still marked with month 0 are touched.
            sql = "UPDATE _ps_activity_photosinfo set lastupdatemonth = "
                    + "cast(strftime('%Y%m', datetime(lastupdatetime / 1000, "
                    + "'unixepoch', 'localtime')) AS int), "
                    + "lastupdateday = cast(strftime('%Y%m%d', "
                    + "datetime(lastupdatetime / 1000, 'unixepoch', 'localtime')) AS "
                    + "int)where lastupdatemonth = 0;";
            database.execSQL(sql);
            // All steps share one transaction, so any SQLException rolls back the cache refill and
            // the deletions together.
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Only rows at status 0 are changed, so 0 becomes 1 while rows at 2 stay uploaded and are not
     * marked checked.
     */
    public void updateDayPhotoChecked() {
        helper.getWritableDatabase().execSQL(
                "update _ps_activity_photosinfo set status = (status|1) where status = 0",
                new String[] {});
    }

    /**
     * Does the same as the bulk version but for one day key, and again only on rows at status 0.
     */
    public void updateDayPhotoChecked(final int day) {

        final SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("status", 1);
        database.update("_ps_activity_photosinfo", values,
                "lastupdateday=?" + " AND " + "status = 0",
                new String[] { String.valueOf(day) });
    }

    /**
     * Overwrites the status with 1 whatever it held, so a photo at 2 loses its uploaded value.
     */
    public void updateDayPhotoChecked(final long photoid) {
        final SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("status", 1);
        database.update("_ps_activity_photosinfo", values,
                "_id=?",
                new String[] { String.valueOf(photoid) });
    }

    /**
     * status&2 clears bit 1 and keeps bit 2, so 1 becomes 0, 3 becomes 2, and 2 stays 2.
     */
    public void updateDayPhotoUnchecked() {
        helper.getWritableDatabase().execSQL(
                "update _ps_activity_photosinfo set status = (status&2) ", new String[] {});

    }

    /**
     * Clears the checked bit for one day key and keeps bit 2.
     */
    public void updateDayPhotoUnchecked(final int day) {
        helper.getWritableDatabase().execSQL(
                "update _ps_activity_photosinfo set status = (status&2) where lastupdateday = ?",
                new String[] { String.valueOf(day) });
    }

    /**
     * Writes 0 outright, which clears bit 2 as well.
     */
    public void updateDayPhotoUnchecked(final long photoid) {
        final SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("status", 0);
        database.update("_ps_activity_photosinfo", values,
                "_id=?",
                new String[] { String.valueOf(photoid) });
    }

    /**
     * Posted to the DB thread. Writing 2 replaces the checked bit, so a photo at 1 or 3 ends at 2.
     */
    public void updateDayPhotoUploaded(final long photoid) {
        helper.getDBThread().getMyHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    final SQLiteDatabase database = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();

                    values.put("status", 2);// uploaded
                    database.update("_ps_activity_photosinfo", values,
                            "_id=?",
                            new String[] { String.valueOf(photoid) });
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * selectstatus|1 sets bit 1 on every entry of the activity, so 0 becomes 1 and 2 becomes 3.
     */
    public void updatePhotoChecked(long activityid) {
        helper.getWritableDatabase().execSQL(
                "update _la_activityinfo set selectstatus = (selectstatus|1) where activityid = ? ",
                new String[] { String.valueOf(activityid) });
    }

    /**
     * Sets bit 1 only on entries of one sight of the activity.
     */
    public void updatePhotoChecked(long activityid, long sightId) {
        helper.getWritableDatabase().execSQL(
                "update _la_activityinfo set selectstatus = (selectstatus|1) where activityid = ? and sightid = ?",
                new String[] { String.valueOf(activityid),
                        String.valueOf(sightId) });
    }

    /**
     * The bind array follows the placeholder order (activityid, photoid, sightid), not the
     * parameter order. selectstatus is overwritten with 1.
     */
    public void updatePhotoChecked(long activityid, long sightId, long photoid) {
        final SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("selectstatus", 1);
        database.update(
                "_la_activityinfo",
                values,
                "activityid =? and photoid = ? and sightid = ?",
                new String[] { String.valueOf(activityid),
                        String.valueOf(photoid), String.valueOf(sightId) });
    }

    /**
     * selectstatus&2 clears bit 1 and keeps bit 2 on all entries of the activity.
     */
    public void updatePhotoUnchecked(long activityid) {
        helper.getWritableDatabase().execSQL(
                "update _la_activityinfo set selectstatus = (selectstatus&2) where activityid = ? ",
                new String[] { String.valueOf(activityid) });
    }

    /**
     * Clears bit 1 for one sight of the activity and keeps bit 2.
     */
    public void updatePhotoUnchecked(long activityid, long sightId) {
        helper.getWritableDatabase().execSQL(
                "update _la_activityinfo set selectstatus = (selectstatus&2) where activityid = ? and sightid = ?",
                new String[] { String.valueOf(activityid),
                        String.valueOf(sightId) });
    }

    /**
     * Writes 0 outright for a single entry, clearing bit 2 too.
     */
    public void updatePhotoUnchecked(long activityid, long sightId, long photoid) {
        final SQLiteDatabase database = helper.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("selectstatus", 0);
        database.update(
                "_la_activityinfo",
                values,
                "activityid =? and photoid = ? and sightid = ?",
                new String[] { String.valueOf(activityid),
                        String.valueOf(photoid), String.valueOf(sightId) });
    }

    /**
     * Posted to the DB thread. It writes 2 to the photo table, which gives the same result as
     * updateDayPhotoUploaded.
     */
    public void updatePhotoUploaded(final long photoid) {
        helper.getDBThread().getMyHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    final SQLiteDatabase database = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();

                    values.put("status", 2);// uploaded
                    database.update("_ps_activity_photosinfo", values,
                            "_id =?",
                            new String[] { String.valueOf(photoid) });
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posted. Sets one activity entry to 2, replacing any checked bit.
     */
    public void updatePhotoUploaded(final long activityid, final long sightid,
            final long photoid) {
        helper.getDBThread().getMyHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    final SQLiteDatabase database = helper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("selectstatus", 2);
                    database.update(
                            "_la_activityinfo", values,
                            "activityid =? and photoid = ? and sightid = ?",
                            new String[] { String.valueOf(activityid),
                                    String.valueOf(photoid),
                                    String.valueOf(sightid) });
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * assign photos to sights of the activity, matched by photokey
     *
     * @param activityid
     * @param photos
     */
    public void updatePhotos(final Long activityid,
            final List<Pair<Long, String>> photos) {
        // Posted. Each pair carries a sight id and a photokey. The insert-select adds one activity
        // row for each photo row with that key, so a key with no match adds nothing and reports no
        // error.
        helper.getDBThread().getMyHandler().post(new Runnable() {

            @Override
            public void run() {

                final SQLiteDatabase database = helper.getWritableDatabase();
                database.beginTransaction();
                try {

                    // The photo's _id supplies photoid, and selectstatus starts at 0. Under OR
                    // REPLACE, a row that conflicts with the table's constraints is replaced and
                    // its selectstatus reset to 0.
                    SQLiteStatement stmt = getStatement(
                            database,
                            "insert or replace into _la_activityinfo (activityid, sightid, photoid, selectstatus)"
                                    + " select ?, ?, _id , 0 from _ps_activity_photosinfo where photokey = ?;");
                    for (Pair<Long, String> photo : photos) {
                        stmt.clearBindings();
                        // A null activity id fails on unboxing. The generic catch then logs it and
                        // the transaction rolls back.
                        stmt.bindLong(1, activityid);// activityid
                        stmt.bindLong(2, photo.first);// sightid
                        stmt.bindString(3, photo.second);// photokey

                        stmt.execute();
                    }
                    releaseStatement(stmt);
                    // Reached only after every pair has been inserted. Otherwise the whole batch
                    // is rolled back.
                    database.setTransactionSuccessful();
                } catch (SQLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * update photo status by activityid and photokey
     *
     * @param activityid
     * @param photokeys
     */
    public void updateSelectStatus(final Long activityid,
            final List<String> photokeys) {
        // Posted. It finds the ids of the photos whose keys are given, then sets selectstatus to 2
        // on this activity's entries for those ids.
        helper.getDBThread().getMyHandler().post(new Runnable() {
            @Override
            public void run() {
                SQLiteStatement stmt = null;
                try {
                    List<String> escapedKeys = new ArrayList<String>(photokeys.size());
                    for (String photokey : photokeys) {
                        // Single quotes are doubled so that each key stays inside its SQL string
                        // literal. A null key becomes the text "null".
                        escapedKeys.add(String.valueOf(photokey).replace("'", "''"));
                    }
                    // Joining with ',' between keys and wrapping in (' and ') gives a literal
                    // list. For example, keys a and b'c become ('a','b''c').
                    String inphotokey = TextUtils.join("','", escapedKeys);
                    String sql = "select _id from _ps_activity_photosinfo where photokey in ('"
                            + inphotokey + "')";
                    Cursor cursor = helper.getReadableDatabase().rawQuery(sql,
                            null);
                    List<Integer> photoids = new ArrayList<Integer>();
                    if (cursor.moveToFirst()) {
                        do {
                            photoids.add(cursor.getInt(0));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                    // When no key matches, no update is run.
                    if (photoids.size() > 0) {
                        SQLiteDatabase database = helper.getWritableDatabase();
                        // The integer ids are written straight into the IN list, and only the
                        // activity id is bound as a parameter.
                        sql = "update _la_activityinfo set selectstatus = 2 where "
                                + "activityid = ? and photoid in ("
                                + TextUtils.join(",", photoids) + ")";
                        stmt = getStatement(database, sql);
                        stmt.clearBindings();
                        stmt.bindLong(1, activityid);// activityid

                        stmt.execute();
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                } finally {
                    // The statement is released in finally, including after a failed update. The
                    // lookup cursor is closed before that point.
                    if (null != stmt) {
                        releaseStatement(stmt);
                    }
                }
            }
        });
    }
}
