/*
 * Groups app-wide values into nested static classes by concern: upload file name, notify and
 * message codes, preference keys, server hosts and page URLs, fragment keys and result codes,
 * system values, parcel flags, and worker and image size limits. Many fields are plain static
 * rather than final, so any code can reassign them at run time and every later reader sees the new
 * value. These include POST_FILE_NAME, SIZE_WIFI_UPLOAD, HOST, HOST_TOUCH, the page URLs,
 * REQUEST_CODE_TRAVELS and the SYS image sizes.
 */
package com.solronex.lvtu.sdk.common;

import android.net.Uri;

public class Const {

    public static class DEF {
        /**
         * It is not final, so one assignment anywhere changes the name that every later reader
         * gets.
         */
        public static String POST_FILE_NAME = "file_0";
    }

    public static class NOTIFY_KEY {
        public static final int NOTIY_LOAD_DATA_COMPLETED = 1;
        public static final int NOTIY_UPDATE_SORT_COUNT = 2;
        public static final int NOTIY_TRAVELS_LIST = 3;
    }

    public static class MESSAGE {
        /**
         * MESSAGE codes start at 0 and NOTIFY_KEY codes at 1, so the two sets share the values 1
         * and 2 and cannot be told apart by number alone.
         */
        public static final int SHOW_TOAST_MESSAGE = 0x0;
        public static final int JUMP_ACTIVITY = 0x1;
        public static final int NODIFY_DATASET = 0x2;
    }

    public static class Config {
        /**
         * The stored key text is LAST_SORT_DATETIME, which differs from the field name; any saved
         * data is found under the string.
         */
        public static final String LAST_SORT_DATE = "LAST_SORT_DATETIME";
    }

    public static class SETTING {
        public static final String PREFERENCES_NAME = "SETTING";
        public static final String IS_REMOTE_UPLOAD = "REMOTE_UPLOAD";
        public static final String IS_ORI_UPLAOD = "ORI_UPLOAD";
        public static final String IS_BETTERY_UPLOAD = "BETTERY_UPLOAD";
        /**
         * Several key strings differ from their field names, for example WIFI_UPLAOD, ORI_UPLOAD,
         * CUSTOM_TAB and TIP_FOR_SSP. Changing a string changes which stored entry is read.
         */
        public static final String IS_ONLY_WIFI_UPLAOD = "WIFI_UPLAOD";
        public static final String SHOWTYPE = "SHOWTYPE";
        public static final String ACTIVITYIDLIST = "ACTIVITYIDLIST";
        public static final String CUSTOM_TAB_SELECTED = "CUSTOM_TAB";
        public static final String IS_AGREEMENT_SSP = "IS_AGREEMENT_SSP";
        public static final String TIP4SSP = "TIP_FOR_SSP";
        public static final String CAMERA_ASSISTANT_SWITCH = "CAMERA_ASSISTANT_SWITCH";
        public static final String CAMERA_ASSISTANT_SHOWTIME = "CAMERA_ASSISTANT_SHOWTIME";
    }

    public static class API {
        /**
         * Every host ends with a slash because the page URLs below append a relative path such as
         * app/getAppDesIndex.htm straight onto it.
         */
        public static final String HOST_DEV = "http://api-dev.example/mobile_ugc/";
        public static final String HOST_BETA = "http://api-beta.example/mobile_ugc/";
        public static final String HOST_ONLINE = "http://api.example/mobile_ugc/";

        public static final String HOST_TOUCH_DEV = "http://touch-dev.example/mobile_ugc/";
        public static final String HOST_TOUCH_BETA = "http://touch-beta.example/mobile_ugc/";
        public static final String HOST_TOUCH_ONLINE = "http://touch.example/mobile_ugc/";

        /**
         * The GPRS and HSPA sizes are final and equal at 720, while the Wi-Fi size of 1600 is a
         * plain static and can be changed at run time.
         */
        public static final int SIZE_GPRS_UPLOAD = 720;
        public static final int SIZE_HSPA_UPLOAD = 720;

        public static int SIZE_WIFI_UPLOAD = 1600;
        /**
         * HOST is read wherever it is used, so reassigning it takes effect for every later read.
         */
        public static String HOST = HOST_ONLINE;
        // 必须在下面的地址拼接之前赋值
        public static String HOST_TOUCH = HOST_TOUCH_ONLINE;
        /**
         * Static initializers run in textual order, so HOST_TOUCH already holds its value here.
         * The concatenation runs only once, when API is initialized, so these three URLs keep the
         * online touch host even if HOST_TOUCH is changed later.
         */
        public static String WEB_URL = HOST_TOUCH + "app/getAppDesIndex.htm?lvf=2";
        public static String POI_URL = HOST_TOUCH + "app/hotelPicSet.htm?lvf=2";
        public static String EXT_AGREEMENT_URL = HOST_TOUCH + "app/hotelUserAgreement.htm?lvf=2";

    }

    public static class FRAGMENT {
        /**
         * TAB and POPUP contain the spelling fargment while TAB_POPUP uses fragment, so the
         * strings have to be matched literally.
         */
        public static final String TAB = "fargment_tab";
        public static final String POPUP = "fargment_popup";
        public static final String TAB_POPUP = "fragment_tab_popup";
        public static final String CONTENT = "activity_content";
        public static final String ENABLE_BACK = "enable_back";
        /**
         * The five result codes are distinct, ranging from 0x49 to 0x56.
         */
        public static final int CLOSE_RESULT = 0x49;
        public static final int LOGOUT_FINISH = 0x54;
        public static final int JUMP_TRAVEL_TAB_CODE = 0x53;
        public static final int JUMP_BACK_TO_TRAVEL_TAB = 0x55;
        public static final int JUMP_BACK_TO_SHARETRAVEL_TAB = 0x56;
    }

    public static class REQUEST {
        public static int REQUEST_CODE_TRAVELS = 0x1001;
    }

    public static class SystemDef {
        /**
         * Uri.parse runs once, when SystemDef is initialized, and the resulting Uri is shared by
         * every reader.
         */
        public static final Uri LVTU_APP_DOWNLAOD_URL = Uri
                .parse("http://touch.example/mobile_ugc/touch/qappdownloadjump.htm?id=lt");
        public static final long THRESHOLD = 0x4000000;
        public static final String VERSION_ID = "60001023";
        public static final String PACKAGE_NAME = "com.qunar.lvtu";
        /**
         * The stored text is upload_statue, which is not the same as the field name.
         */
        public static final String UPLOAD_STATUS = "upload_statue";
        public static final String UserAgentUrl = "http://touch.example/termsofuse.html";

    }

    public static class Parcel {
        public final static int NON_SEPARATOR = 0x0;
        public final static int EXIST_SEPARATOR = 0x1;
    }

    public static class SYS {
        /**
         * The album sort modes start at 1, so 0 matches none of them.
         */
        public final static int PHOTO_ALBUMS_SORT_BY_ADDRESS = 0x1; // 相册按地址排序
        public final static int PHOTO_ALBUMS_SORT_BY_TIME = 0x2; // 相册按时间排序
        public final static int PHOTO_ALBUMS_SORT_BY_EXPERIENCE = 0x3; // 相册按经历排序

        /**
         * The default worker count of 5 is below the maximum of 20; the work queue limit is 30 and
         * the image getter count is fixed at 2.
         */
        public static final int DEF_THREAD_WORDER_COUNT = 5;
        public static final int MAX_THREAD_WORKER_COUNT = 20;
        public static final int WORK_QUEUE_MAX_COUNT = 30;
        public static final int FIXED_IMAGE_GETTER_THREAD_COUNT = 2;

        // 图片缓存容量
        public static int Max_IMAGE_CACHESIZE = 2 * 1024 * 1024;
        /**
         * The limits come in width and height pairs. Grid sizes are square (200 and 300), the list
         * size of 672 by 276 is wider than it is tall, and travel photos at 600 by 700 are taller
         * than they are wide.
         */
        public static int GRID_ITEM_MAX_WIDTH = 200;
        public static int GRID_ITEM_MAX_HEIGHT = 200;

        public static int GRID_BIG_MAX_WIDTH = 300;
        public static int GRID_BIG_MAX_HEIGHT = 300;

        public static int LIST_BIG_MAX_WIDTH = 672;
        public static int LIST_BIG_MAX_HEIGHT = 276;

        public static int IMAGE_LIMIT_WIDTH = 480;
        public static int IMAGE_LIMIT_HEIGHT = 480;

        public static int TRAVEL_PHOTO_MAX_WIDHT = 600;
        public static int TRAVEL_PHOTO_MAX_HEIGHT = 700;

    }

}
