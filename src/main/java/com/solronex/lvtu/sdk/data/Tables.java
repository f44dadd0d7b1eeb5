/*
 * Schema constants for the SDK database. Each nested class gives a table or view name, its column
 * names in Field, a Colums array, and Script DDL strings that SDKDBHelper.onCreate runs. The
 * CREATE strings spell the column names out literally, so a Field value and its DDL must be
 * changed together. SQLite matches identifiers without regard to case, so _sightId in the DDL and
 * _sightid in Field name the same column.
 */
package com.solronex.lvtu.sdk.data;

/**
 * Holder of the table constants, one nested class per table.
 */
public class Tables {

    // 本地选中图片表
    public static class LA_ActivityInfo {

        public static final String NAME = "_la_activityinfo";

        /**
         * When the array is used as a query projection, its order, not the CREATE order, sets the
         * cursor column positions.
         */
        public static final String[] Colums = {
                Field.ACTIVITYID,
                Field.SIGHTID,
                Field.PHOTOID,
                Field.SELECTSTATUS
        };

        public static class Field {
            public static final String ACTIVITYID = "activityid";
            public static final String SIGHTID = "sightid";
            public static final String PHOTOID = "photoid";
            public static final String SELECTSTATUS = "selectstatus";
        }

        // 本地选中图片表
        public static class Script {
            /**
             * The composite key lets one photo appear under many activity and sight pairs, but
             * only once per pair: (photoid 5, activity 2, sight 3) can exist a single time.
             */
            public static final String CREATE = "CREATE TABLE IF NOT EXISTS _la_activityinfo(photoid INTEGER, activityid INTEGER, sightid INTEGER, selectstatus INTEGER,primary key(photoid,activityid,sightid));";

            public static final String DROP = "DROP TABLE IF EXISTS _la_activityinfo";

            /**
             * Because the index is on (activityid, sightid), it also serves lookups by activityid
             * alone, since SQLite can use the leftmost column of a composite index.
             */
            public static final String IX_LA_ActivityInfo_ActivityId_SightId = "CREATE INDEX IF NOT EXISTS IX_LA_ActivityInfo_ActivityId_SightId ON _la_activityinfo (activityid, sightid);";

            public static final String IX_LA_ActivityInfo_PhotoID = "CREATE INDEX IF NOT EXISTS IX_LA_ActivityInfo_PhotoID ON _la_activityinfo (photoid);";

        }
    }

    // -- PA_CameraPhotos 缓存手机里面的照片的基本信息
    public static class PA_CameraPhotos {

        public static final String NAME = "_pa_camera_photos";

        public static final String[] Colums = {
                Field.PHOTOURL,
                Field.PHOTOKEY,
                Field.LASTUPDATETIME,
                Field.PHOTOBASEINFO,
                Field.PHOTOID
        };

        public static class Field {
            public static final String PHOTOID = "photoid";
            public static final String PHOTOURL = "photourl";
            public static final String PHOTOKEY = "photokey";
            public static final String LASTUPDATETIME = "lastupdatetime";
            public static final String PHOTOBASEINFO = "photobaseinfo";
        }

        public static class Script {

            /**
             * photourl is the primary key, so there is one row per URL; photoid is a plain,
             * non-unique INTEGER that relies on the separate index for lookups.
             */
            public static final String CREATE = "CREATE TABLE IF NOT EXISTS _pa_camera_photos(photoid INTEGER, photourl TEXT PRIMARY KEY, photokey TEXT, lastupdatetime INTEGER,  photobaseinfo BLOB);";

            public static final String DROP = "DROP TABLE IF EXISTS _pa_camera_photos";

            public static final String IX_PA_CameraPhotos_PhotoID = "CREATE INDEX IF NOT EXISTS IX_PA_CameraPhotos_PhotoID ON _pa_camera_photos(photoid);";

        }
    }

    public static class PS_Activity_PhotosInfo {

        public static final String NAME = "_ps_activity_photosinfo";

        public static final String[] Colums = {
                Field.PHOTOURL,
                Field.PHOTOKEY,
                Field.PHOTOBASEINFO,
                Field.LASTUPDATEMONTH,
                Field.LASTUPDATEDAY,
                Field.LASTUPDATETIME,
                Field.PHOTOID,
                Field.STATUS
        };

        public static class Field {
            /**
             * The photo id is stored in a column named _id, which the ViewPhoto join reads as
             * b._Id.
             */
            public static final String PHOTOID = "_id";
            public static final String PHOTOURL = "photourl";
            public static final String PHOTOKEY = "photokey";
            public static final String LASTUPDATEDAY = "lastupdateday";
            public static final String LASTUPDATETIME = "lastupdatetime";

            public static final String LASTUPDATEMONTH = "lastupdatemonth";
            public static final String PHOTOBASEINFO = "photobaseinfo";
            public static final String STATUS = "status";
        }

        public static class Script {

            /**
             * Here _id is not the primary key, so it is not a rowid alias and may repeat or be
             * NULL; status becomes 0 when an insert leaves it out.
             */
            public static final String CREATE = "CREATE TABLE IF NOT EXISTS _ps_activity_photosinfo(_id INTEGER, photourl TEXT PRIMARY KEY,photokey  TEXT, photobaseinfo BLOB, lastupdatemonth INTEGER, lastupdateday INTEGER, lastupdatetime INTEGER, status INTEGER DEFAULT 0);";

            public static final String DROP = "DROP TABLE IF EXISTS _ps_activity_photosinfo";

            public static final String IX_PS_activity__photosinfo_PhotoID = "CREATE INDEX IF NOT EXISTS IX_PS_activity__photosinfo_PhotoID ON _ps_activity_photosinfo(_id);";

        }
    }

    public static class PS_SightList {

        public static final String NAME = "_ps_sightlist";

        public static final String[] Colums = {
                Field.SIGHT_ID,
                Field.ACTIVITY_ID,
                Field.SIGHTNAME
        };

        public static class Field {
            public static final String SIGHT_ID = "_sightid";
            public static final String ACTIVITY_ID = "_activityid";
            public static final String SIGHTNAME = "sightname";
        }

        public static class Script {

            /**
             * No primary key is declared; the (sight, activity) pair is kept unique only by the
             * unique index below.
             */
            public static final String CREATE = "CREATE TABLE IF NOT EXISTS _ps_sightlist(_sightId INTEGER, _activityId INTEGER, sightname TEXT);";

            public static final String DROP = "DROP TABLE IF EXISTS _ps_sightlist";

            /**
             * The constant's name differs from the name of the index it creates,
             * UIX_PS_SightList_SightId_ActivityId, and a DROP INDEX needs that second name.
             */
            public static final String IX_PS_SIGHTLIST_SIGHTID_ACTIVITYID = "CREATE UNIQUE INDEX IF NOT EXISTS UIX_PS_SightList_SightId_ActivityId ON _ps_sightlist(_sightid, _activityid);";

        }
    }

    public static class ViewPhoto {

        /**
         * This is a view, not a table, so ordinary inserts and updates do not go through it.
         */
        public static final String NAME = "_photos";

        /**
         * The order matches the view's select list, with _id first.
         */
        public static final String[] Colums = {
                Field.ID,
                LA_ActivityInfo.Field.ACTIVITYID,
                LA_ActivityInfo.Field.SIGHTID,
                PS_SightList.Field.SIGHTNAME,
                PS_Activity_PhotosInfo.Field.PHOTOURL,
                PS_Activity_PhotosInfo.Field.PHOTOKEY,
                PS_Activity_PhotosInfo.Field.PHOTOBASEINFO,
                PS_Activity_PhotosInfo.Field.LASTUPDATEMONTH,
                PS_Activity_PhotosInfo.Field.LASTUPDATEDAY,
                PS_Activity_PhotosInfo.Field.LASTUPDATETIME,
                LA_ActivityInfo.Field.SELECTSTATUS
        };

        public static class Field {
            /**
             * _id here is a.photoid from _la_activityinfo, not an id of the view's own.
             */
            public static final String ID = "_id";
        }

        public static class Script {

            /**
             * A row appears only when all three tables match. For a selection (photoid 5, activity
             * 2, sight 3), there must be a photosinfo row with _id 5 and a sightlist row for
             * activity 2 and sight 3; two photosinfo rows with _id 5 would give two view rows. The
             * unqualified selectstatus resolves to a.selectstatus, the only column with that name.
             */
            public static final String Create = "CREATE VIEW IF NOT EXISTS _photos as " +
                    "select a.photoid as _id, " +
                            "a.activityid, " +
                            "a.sightid, " +
                            "c.sightname, " +
                            "b.photourl, " +
                            "b.photokey, " +
                            "b.photobaseinfo, " +
                            "b.lastupdatemonth, " +
                            "b.lastupdateday, " +
                            "b.lastupdatetime, " +
                            "selectstatus " +
                            "from _la_activityinfo as a inner join _ps_activity_photosinfo as b " +
                            "inner join _ps_sightlist as c " +
                            "on a.photoId = b._Id and a.activityid = c._activityId and a.sightid = c._sightId";

            /**
             * IF EXISTS makes each DROP script do nothing when its object is absent.
             */
            public static final String DROP = "DROP VIEW IF EXISTS _photos";
        }
    }
}
