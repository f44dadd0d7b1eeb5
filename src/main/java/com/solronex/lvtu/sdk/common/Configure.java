/*
 * Holds the SDK's fixed request and response constants: names for error entries, negative
 * client-side error codes, default parameter values, common parameter names, path-like request
 * type values, compression and server return codes, search and scenic parameter names, POI type
 * codes, and a few menu and map settings. The class has no methods. Every field is public static
 * final with a literal value, so Java inlines each one into the classes that use it, and changing
 * a value means recompiling those users as well.
 */
package com.solronex.lvtu.sdk.common;

public class Configure {
    /**
     * These are names of entries, not their contents: one entry carries an error message, one an
     * error code, and INNER_ERROR_CODE names a separate error code entry.
     */
    public static final String ERRORMSG = "errorMsg";
    public static final String ERRORCODE = "errorCode";
    
    public static final String INNER_ERROR_CODE = "innerErrorCode";
    
    // 客户端本地的错误码
    public static final int NO_DATA = -1;// 表示没有数据可供展示
    /**
     * The local codes are all negative (-1, -2, -3), so they cannot clash with the server return
     * codes further down, which are 0 or positive.
     */
    public static final int NO_NET = -2;// 表示网络状态不可用
    public static final int DATA_ERROR = -3;// 数据返回了，但是错误

    // 不带cp的默认值
    public static final String DEFAULT_CV = "60001000";
    /**
     * Every default is kept as a String, even the all-digit ones, so comparing them with an int
     * needs parsing first.
     */
    public static final String DEFAULT_PID = "10010";
    public static final String DEFAULT_CID = "C1000";
    public static final String DEFAULT_DEVID = "000000000000000";
    public static final String DEFAULT_API_VERSION = "1";
    /**
     * The format values are lowercase literals and must be matched exactly as written.
     */
    public static final String FORMAT_PROTO = "proto";
    public static final String FORMAT_QTP = "qtp";
    public static final String FORMAT_JSON = "json";

    

    /**
     * HTTP相关
     */
    public static final String HTTP_HEADER_CONTENT_TYPE = "Content-type";
    /**
     * Header field names are case-insensitive under HTTP, so the mixed case in Content-type is
     * accepted as written.
     */
    public static final String HTTP_HEADER_CONNECTION = "Connection";
    
    /**
     * 公共参数key
     */
    public static final String COMMON_PARAM_CID = "cid";    //场景ID
    public static final String COMMON_PARAM_PID = "pid";    //商品ID
    public static final String COMMON_PARAM_UID = "uid";    //用户ID
    public static final String COMMON_PARAM_VID = "vid";    //渠道ID
    public static final String COMMON_PARAM_SS = "ss";    //加密字串
    public static final String COMMON_PARAM_KE = "ke";
    public static final String COMMON_PARAM_JSONREQUEST = "jsonrequest";
    public static final String COMMON_PARAM_PARAMS = "params";
    /**
     * "id" is also the text of SCENIC_PARAM_SIGHT_ID, so both constants produce the same key
     * string.
     */
    public static final String COMMON_PARAM_ID = "id";
    public static final String COMMON_PARAM_CP = "cp";
    /**
     * The key is the single letter t, and the COMMON_VALUE_TYPE_* constants are named as its
     * values.
     */
    public static final String COMMON_PARAM_TYPE = "t";
    public static final String COMMON_PARAM_FORMAT = "format";
    public static final String COMMON_PARAM_APIVERSION= "v";
    public static final String COMMON_PARAM_FIELD= "field";
    
    /**
     * Each value begins with a slash and is made of a resource segment and an action segment, for
     * example /user/login.
     */
    public static final String  COMMON_VALUE_TYPE_USER_REGISTER = "/user/register";
    public static final String  COMMON_VALUE_TYPE_USER_UPDATE = "/user/update";
    public static final String  COMMON_VALUE_TYPE_USER_LOGIN = "/user/login";
    public static final String  COMMON_VALUE_TYPE_UPGRADECHECK = "/upgrade/check";
    public static final String  COMMON_VALUE_TYPE_USER_RETRIEVEPASSWORD = "/user/retrievePassword";
    public static final String  COMMON_VALUE_TYPE_USER_RESENDPASSWORD = "/user/resendPasswordMessage";
    public static final String  COMMON_VALUE_TYPE_USER_RESETPASSWORD = "/user/resetPassword";
    public static final String  COMMON_VALUE_TYPE_USER_QUICKREGISTER = "/user/quickRegister";
    
        

    public static final String  COMMON_VALUE_TYPE_BOOK_SUGGEST = "/book/suggest";

    /**
     * This text is repeated in COMMON_VALUE_TYPE_COMMENTS_ELEMENT, and the two constants compare
     * equal, so editing only one makes them diverge.
     */
    public static final String  COMMON_VALUE_TYPE_BOOK_COMMENT = "/book/elementComments";
    public static final String  COMMON_VALUE_TYPE_COMMENT_LIST = "/comment/list";
    public static final String  COMMON_VALUE_TYPE_COMMENT_ADDREPLY = "/comment/addReply";
    public static final String  COMMON_VALUE_TYPE_COMMENT_ADDCOMMENT_BOOK = "/book/addComment";
    public static final String  COMMON_VALUE_TYPE_COMMENT_ADDCOMMENT_ELEMENT = "/book/addElementComment";
    public static final String  COMMON_VALUE_TYPE_COMMENT_ADDCOMMENT_CITY = "/city/addComment";
    public static final String  COMMON_VALUE_TYPE_COMMENTS_ELEMENT = "/book/elementComments";
    public static final String  COMMON_VALUE_TYPE_COMMENTS_BOOK = "/book/comments";
    public static final String  COMMON_VALUE_TYPE_COMMENTS_BOOK_COUNT= "/book/commentCount";
    public static final String  COMMON_VALUE_TYPE_COMMENTS_CITY = "/city/comments";
    public static final String  COMMON_VALUE_TYPE_COMMENTS_REPLY = "/comment/replyList";
    public static final String  COMMON_VALUE_TYPE_NAVIGATION = "/city/navigation";

    public static final String  COMMON_VALUE_TYPE_MESSAGE_GETCOUNT = "/message/getCount";
    public static final String  COMMON_VALUE_TYPE_MESSAGE_CLEAR = "/message/clear";
    
    public static final String  COMMON_VALUE_TYPE_SEARCH = "/book/search";
    /**
     * It has the same value as COMMON_VALUE_TYPE_SCENIC_LIST, so code using either name reaches
     * the same path.
     */
    public static final String  COMMON_VALUE_TYPE_SCENICRESORT = "/scenic/list";
    public static final String  COMMON_VALUE_TYPE_SCENICSPOT = "/sight/list";

    public static final String COMMON_VALUE_TYPE_MAP_SUGGEST = "/map/suggest";
    
    public static final String COMMON_VALUE_TYPE_BOOK_LIST = "/book/list";
    public static final String COMMON_VALUE_TYPE_BOOK_GET = "/book/get";
    public static final String COMMON_VALUE_TYPE_BOOK_GETSIMPLIFIED = "/book/getSimplified";
    public static final String COMMON_VALUE_TYPE_BOOK_ELEMENT = "/book/element";
    /**
     * Both this field and COMMON_VALUE_TYPE_POI_GET hold /poi/get, and
     * COMMON_VALUE_TYPE_SCENIC_REGION and COMMON_VALUE_TYPE_POI_NEAR both hold /poi/near, so each
     * pair must be kept equal by hand.
     */
    public static final String COMMON_VALUE_TYPE_SCENICSPOT_INFO = "/poi/get";
    public static final String COMMON_VALUE_TYPE_MAP_SEARCH = "/map/search";
    public static final String COMMON_VALUE_TYPE_SCENIC_LIST = "/scenic/list";
    public static final String COMMON_VALUE_TYPE_SCENIC_REGION = "/poi/near";
    public static final String COMMON_VALUE_TYPE_POI_GET = "/poi/get";
    public static final String COMMON_VALUE_TYPE_POI_NEAR = "/poi/near";
    public static final String COMMON_VALUE_TYPE_POI_COMMENT = "/poi/comments";
    public static final String COMMON_VALUE_TYPE_POI_RELATED = "/poi/related";
    /**
     * The POI search constant points at /sight/search, not a /poi path, while
     * COMMON_VALUE_TYPE_SCENICSPOT uses /sight/list.
     */
    public static final String COMMON_VALUE_TYPE_POI_SEARCH = "/sight/search";
    
    public static final String COMMON_VALUE_TYPE_STATISTICS_ACTION = "/statistics/action";
    
    /*
     * 压缩方式
     * */
    public static final int CP_NONE = 0;
    /**
     * The compression codes run from 0 to 2, with CP_NONE as 0; any other number has no named
     * meaning here.
     */
    public static final int CP_GZIP = 1;
    public static final int CP_ZLIB = 2;
    
    /**
     * 接口返回码
     */
    public static final int API_EC_SUCCESS = 0;  //成功
    /**
     * Only 0 means success. Codes 102 to 104 all concern the session key (invalid, missing,
     * expired), and 10000 is a failed login.
     */
    public static final int API_EC_SESSION_INVALID_SESSION_KEY = 102 ;  //无效的session
    public static final int API_EC_SESSION_LACKOF_SESSION_KEY = 103;//请求中没有加session
    public static final int API_EC_SESSION_EXPIRED = 104;//session过期
    public static final int API_EC_USER_LOGIN_FAIL = 10000;//用户登录失败
    
    /**
     * parameter在搜索中的参数
     */
    public static final String SEARCH_PARAM_SESSIONKEY = "session_key";
    /**
     * These are parameter names, so each is written into a request as written here; session_key is
     * the only one containing an underscore.
     */
    public static final String SEARCH_PARAM_CITY = "city";
    public static final String SEARCH_PARAM_KEYWORD = "keyword";  //关键字
    public static final String SEARCH_PARAM_DAYS = "days";
    public static final String SEARCH_PARAM_MONTH = "month";
    public static final String SEARCH_PARAM_LABEL = "label";
    public static final String SEARCH_PARAM_SORT = "sort";
    public static final String SEARCH_PARAM_DIR = "dir";  //排序方式， asc desc
    public static final String SEARCH_PARAM_LIMIT = "limit";
    public static final String SEARCH_PARAM_OFFSET = "offset";
    /**
     * The sort values are numeric strings 0, 1 and 3, and there is no constant for 2.
     */
    public static final String SEARCH_VALUE_SORT_HOT = "0";  //热门推荐
    public static final String SEARCH_VALUE_SORT_TIME = "1";  //time
    public static final String SEARCH_VALUE_SORT_DOWNLOAD = "3";  //下载数
    
    /**
     * Direction values are the lowercase words desc and asc.
     */
    public static final String SEARCH_VALUE_DIR_DESC="desc";
    public static final String SEARCH_VALUE_DIR_ASC="asc";

    /**
     * These two names pick the total count and the item list out of a search result.
     */
    public static final String SEARCH_RESULT_TOTALCOUNT = "totalCount";
    public static final String SEARCH_RESULT_LIST = "list";
    
    /**
     * parameter在景区中的参数
     */
    public static final String SCENIC_PARAM_CITY = "cityName";
    public static final String SCENIC_PARAM_SCENIC = "scenicName";
    public static final String SCENIC_PARAM_POI_TYPE = "type";
    /**
     * The region is described by four separate keys, two with the lt prefix and two with rb, each
     * split into Lat and Lng.
     */
    public static final String SCENIC_PARAM_REGION_LTLAT = "ltLat";
    public static final String SCENIC_PARAM_REGION_LTLNG = "ltLng";
    
    public static final String SCENIC_PARAM_REGION_RBLAT = "rbLat";
    public static final String SCENIC_PARAM_REGION_RBLNG = "rbLng";
    /**
     * It has the same text as COMMON_PARAM_ID.
     */
    public static final String SCENIC_PARAM_SIGHT_ID = "id";
    
    /**
     * MAP_接口地址
     */
    public static final String MAP_ADDRESS_PARSE_URL = "http://api.map.baidu.com/geocoder";
    
    /*
     * Poi类型
     * 热门 -1
     * 默认 0
     * 景区综述 1
     * 酒店 2
     * 购物 3
     * 景点 4
     * 美食 5
     * 娱乐 6
     * */
    public static final int POI_TYPE_HOT = -1;
    /**
     * The numbers follow the table in the block comment above. POI_TYPE_DEFAULT is declared last
     * but is 0, -1 is the only negative value, and 7 or more has no name.
     */
    public static final int POI_TYPE_OVERVIEW = 1;
    public static final int POI_TYPE_HOTEL = 2;
    public static final int POI_TYPE_SHOPPING = 3;
    public static final int POI_TYPE_ATTRACTIONS = 4;
    public static final int POI_TYPE_FOOD = 5;
    public static final int POI_TYPE_ENTERTAINMENT = 6;
    public static final int POI_TYPE_DEFAULT = 0;
    
    /**
     * Menu Settings
     */
    public static final int MENU_GROUP_MYPLAN = 0;
    /**
     * Both values are 0, so telling the group from the item by value alone is impossible; context
     * has to decide.
     */
    public static final int MENUITEM_MYPLAN_DELETE = 0;

    /**
     *  地图内存不足警戒线
     */
    
    public static final int MIN_MAP_MEMORY = 10;
}
