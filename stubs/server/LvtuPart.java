package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.protobuf.GeneratedMessage;
import com.solronex.lvtu.protobean.FeedProcess$CommentOrPraiseRemindRequest;
import com.solronex.lvtu.protobean.FeedProcess$CommentOrPraiseRemindResponse;
import com.solronex.lvtu.protobean.FeedProcess$FeedRequest;
import com.solronex.lvtu.protobean.FeedProcess$FeedResponse;
import com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoRequest;
import com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoResponse;
import com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest;
import com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoResponse;
import com.solronex.lvtu.protobean.FeedProcess$GetSubscribeInfoRequest;
import com.solronex.lvtu.protobean.FeedProcess$GetSubscribeInfoResponse;
import com.solronex.lvtu.protobean.FeedProcess$MessageInfoRequest;
import com.solronex.lvtu.protobean.FeedProcess$MessageInfoResponse;
import com.solronex.lvtu.protobean.FeedProcess$PicMagzinePerDayInfo;
import com.solronex.lvtu.protobean.FeedProcess$SubscribeRequest;
import com.solronex.lvtu.protobean.FeedProcess$SubscribeResponse;
import com.solronex.lvtu.protobean.Statistic$StatisticInfo;
import com.solronex.lvtu.protobean.Statistic$StatisticRequest;
import com.solronex.lvtu.protobean.Statistic$StatisticResponse;
import com.solronex.lvtu.protobean.TravelProcess$BatchLocatePoiRequest;
import com.solronex.lvtu.protobean.TravelProcess$BatchLocatePoiResponse$Builder;
import com.solronex.lvtu.protobean.TravelProcess$BatchLocatePoiResponse;
import com.solronex.lvtu.protobean.TravelProcess$LocateInfo;
import com.solronex.lvtu.protobean.TravelProcess$LotteryActivityInfoResponse;
import com.solronex.lvtu.protobean.TravelProcess$LotteryInfo;
import com.solronex.lvtu.protobean.TravelProcess$LotteryInfoRequest;
import com.solronex.lvtu.protobean.TravelProcess$LotteryInfoResponse;
import com.solronex.lvtu.protobean.TravelProcess$MatchPoiInfo;
import com.solronex.lvtu.protobean.TravelProcess$PoiInfo;
import com.solronex.lvtu.protobean.TravelProcess$SightInfo;
import com.solronex.lvtu.protobean.TravelProcess$TravelRequest;
import com.solronex.lvtu.protobean.TravelProcess$TravelResponse;
import com.solronex.lvtu.protobean.TravelProcess$UploadPoiAndComputeExperieceScoreRequest;
import com.solronex.lvtu.protobean.TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder;
import com.solronex.lvtu.protobean.TravelProcess$UploadPoiAndComputeExperieceScoreResponse;
import com.solronex.lvtu.protobean.common.ProtobufMessageBuilder;
import com.solronex.lvtu.protobean.common.ProtobufMethod;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the travel diary (lvtu) server. The lvtu module talks its own protocol under
 * /mobile_ugc/: protobuf frames (ProtobufMessageBuilder, gzipped) for feed, lottery, locating,
 * experience, reminders, subscriptions and statistics; JSON forms (reqJson, coded with the day as
 * key, answered as five ints and JSON) for login, uploads, comments and activity albums. The web
 * pages under /touch/mobile_ugc/ are small HTML pages. Answers come from data/lvtu.json, the Core
 * cities and what was sent during this run (users, pictures, comments, subscriptions ...).
 */
public class LvtuPart implements Part {
    private static final String API = "/mobile_ugc/";
    private static final String TOUCH = "/touch/mobile_ugc/";

    private final Map<String, String> users = new HashMap<String, String>();
    private final List<JSONObject> livePics = new ArrayList<JSONObject>();
    private final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
    private final List<JSONObject> comments = new ArrayList<JSONObject>();
    private final Map<String, int[]> reminders = new HashMap<String, int[]>();
    private final Set<String> readMessages = new LinkedHashSet<String>();
    private final Set<String> subscribed = new LinkedHashSet<String>();
    private final Map<String, int[]> lotteries = new HashMap<String, int[]>();
    private final Map<String, Integer> statistics = new LinkedHashMap<String, Integer>();
    private final Map<Long, Set<String>> published = new HashMap<Long, Set<String>>();
    private long nextId = 100;

    @Override
    public void register(Services s) {
        s.onPath(API, new RawService() {
            @Override
            public byte[] answer(RawCall c) throws Exception {
                synchronized (LvtuPart.this) {
                    return api(c);
                }
            }
        });
        s.onPath(TOUCH, new RawService() {
            @Override
            public byte[] answer(RawCall c) throws Exception {
                synchronized (LvtuPart.this) {
                    return page(c);
                }
            }
        });
    }

    private static String host(RawCall c) {
        String h = c.headers.get("host");
        return "http://" + (h != null ? h : "127.0.0.1");
    }

    private byte[] api(RawCall c) throws Exception {
        String path = c.path.substring(API.length());
        if ("GET".equals(c.method) && path.startsWith("pic/")) {
            byte[] pic = pictures.get(path.substring(4));
            c.contentType = "image/jpeg";
            return pic != null ? pic : new byte[0];
        }
        String type = c.headers.get("content-type");
        if (type != null && type.startsWith("application/qunarlvtustream")) {
            byte[] body = c.body;
            if ("gzip".equalsIgnoreCase(c.headers.get("content-encoding"))) {
                body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            }
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            int method = ProtobufMessageBuilder.parseProtobufMessage(new ByteArrayInputStream(body), message, false);
            GeneratedMessage reply = proto(c, path, method, message.toByteArray());
            c.contentType = "application/qunarlvtustream";
            byte[] frame = protoFrame(reply);
            // A test's "lvtu.cut" entry for the path: that path's next reply comes one byte short.
            return c.server.store().remove("lvtu.cut", path) == null ? frame : java.util.Arrays.copyOf(frame, frame.length - 1);
        }
        Map<String, String> fields = new HashMap<String, String>();
        Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(c.body, type, fields, files);
        } else {
            Server.parseForm(new String(c.body, "UTF-8"), fields);
        }
        JSONObject req = fields.containsKey("reqJson") ? JSON.parseObject(fields.get("reqJson")) : new JSONObject();
        JSONObject p = new JSONObject();
        if (req.getString("param") != null && req.getString("ke") != null) {
            p = JSON.parseObject(decode(req.getString("param"), req.getString("ke")));
        }
        c.contentType = "application/octet-stream";
        return jsonFrame(json(c, path, p, files));
    }

    /** Reverse of the app's CrcUtils.encrypt: Base64, then XOR with the UTF-8 key. */
    static String decode(String coded, String key) throws IOException {
        byte[] data = Base64.getDecoder().decode(coded);
        byte[] k = key.getBytes("UTF-8");
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return new String(data, "UTF-8");
    }

    private static byte[] protoFrame(GeneratedMessage reply) {
        byte[] body = reply.toByteArray();
        byte[] meta = ProtobufMethod.ProtobufMethodResponse.newBuilder().setStatusCode(200).setStatusDesc("成功")
                .setBodyLength(body.length).setSequenceId(0).setSourceId(0).build().toByteArray();
        return ByteBuffer.allocate(12 + meta.length + body.length).putInt(ProtobufMessageBuilder.PackHeader_Response)
                .putInt(12 + meta.length + body.length).putInt(meta.length).put(meta).put(body).array();
    }

    /** Five ints (header, service type, error code, compressed flag, length), then the JSON. */
    private static byte[] jsonFrame(JSONObject reply) throws IOException {
        byte[] json = reply.toJSONString().getBytes("UTF-8");
        return ByteBuffer.allocate(20 + json.length).putInt(0).putInt(0).putInt(0).putInt(0).putInt(json.length).put(json).array();
    }

    private static JSONObject ok() {
        return Reply.obj("bStatus", Reply.obj("code", "0", "desc", "成功"));
    }

    private static JSONObject data() {
        return Data.json("lvtu.json");
    }

    private static List<JSONObject> cities() {
        return CorePart.cities();
    }

    private static int cityIndex(JSONObject city) {
        List<JSONObject> all = cities();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getString("name").equals(city.getString("name"))) {
                return i;
            }
        }
        return 0;
    }

    private static JSONObject cityByName(String name) {
        for (JSONObject c : cities()) {
            if (c.getString("name").equals(name)) {
                return c;
            }
        }
        return cities().get(0);
    }

    private static long countryId(JSONObject city) {
        return CorePart.domestic(city) ? 1L : 100L + Math.abs(city.getString("country").hashCode() % 100);
    }

    private long newId() {
        return ++nextId;
    }

    // ---- protobuf services ----

    private GeneratedMessage proto(RawCall c, String path, int method, byte[] body) throws Exception {
        if (path.equals("travel/batchLocatePoi.htm")) {
            TravelProcess$BatchLocatePoiResponse$Builder b = TravelProcess$BatchLocatePoiResponse.newBuilder();
            for (TravelProcess$LocateInfo info : TravelProcess$BatchLocatePoiRequest.parseFrom(body).getLocateInfoList()) {
                JSONObject city = CorePart.nearest(info.getLat(), info.getLng());
                int i = cityIndex(city);
                JSONArray areas = city.getJSONArray("areas");
                String area = areas != null && !areas.isEmpty() ? areas.getString(0) : city.getString("district");
                b.addMatchPoiInfo(TravelProcess$MatchPoiInfo.newBuilder().setKey(info.getKey()).setAddressId(10000 + i)
                        .setName(city.getString("name") + "·" + area).setCountryId(countryId(city))
                        .setCountryName(city.getString("country")).setCityId(1000 + i).setCityName(city.getString("name"))
                        .setAreaId(100000 + i * 10).setAreaName(city.getString("district") != null ? city.getString("district") : area));
            }
            return b.build();
        }
        if (path.equals("feed/uploadExperieceScore.htm")) {
            Map<String, JSONObject> seen = new LinkedHashMap<String, JSONObject>();
            int photos = 0;
            for (TravelProcess$PoiInfo poi : TravelProcess$UploadPoiAndComputeExperieceScoreRequest.parseFrom(body).getPoiInfoList()) {
                JSONObject city = CorePart.nearest(poi.getLat(), poi.getLng());
                seen.put(city.getString("name"), city);
                photos++;
            }
            int score = 0;
            TravelProcess$UploadPoiAndComputeExperieceScoreResponse$Builder b = TravelProcess$UploadPoiAndComputeExperieceScoreResponse.newBuilder();
            for (JSONObject city : seen.values()) {
                int i = cityIndex(city);
                score += CorePart.domestic(city) ? 10 : 30;
                b.addSightInfo(TravelProcess$SightInfo.newBuilder().setAddressId(10000 + i).setName(city.getString("name"))
                        .setCountryId(countryId(city)).setCountryName(city.getString("country")).setCityId(1000 + i)
                        .setCityName(city.getString("name")).setAreaId(100000 + i * 10)
                        .setAreaName(city.getString("district") != null ? city.getString("district") : ""));
            }
            score += Math.min(photos, 50);
            // Share of travellers with a lower score: rises with the score, at most 99 %.
            int beat = score == 0 ? 0 : Math.min(99, score * 99 / (score + 40));
            return b.setExperieceScore(score).setFeatRate(beat).build();
        }
        if (path.equals("feed/getFeedPicPerMinutes.htm")) {
            FeedProcess$FeedRequest req = FeedProcess$FeedRequest.parseFrom(body);
            List<JSONObject> feeds = feeds(c);
            // time 0 asks for now, as the app means it
            long minute = (req.getTime() == 0 ? c.server.now() : req.getTime()) / 60000L;
            JSONObject f = feeds.get((int) (Math.abs(minute) % feeds.size()));
            JSONObject city = cityByName(f.getString("city"));
            int i = cityIndex(city);
            return FeedProcess$FeedResponse.newBuilder().setLivePicId(f.getLongValue("id")).setHeadUrl(host(c) + "/img/lvtu_head_" + f.getString("nick").hashCode() + ".png")
                    .setUserId(Math.abs(f.getString("nick").hashCode())).setNickName(f.getString("nick")).setUrl(f.getString("url"))
                    .setMinUrl(f.getString("url")).setLng(city.getDoubleValue("lgt")).setLat(city.getDoubleValue("lat"))
                    .setAddressId(10000 + i).setAddressName(city.getString("name")).setAddressType(2)
                    .setContinentId(1).setContinentName("亚洲").setCountryId(countryId(city)).setCountryName(city.getString("country"))
                    .setProvinceId(2000 + i).setProvinceName(city.getString("name")).setCityId(1000 + i).setCityName(city.getString("name"))
                    .setStatus(1).setShotTimeMs(f.getLongValue("time")).setDesc(f.getString("desc"))
                    .setFeedUrl(host(c) + TOUCH + "instant/detail.htm?id=" + f.getLongValue("id")).build();
        }
        if (path.equals("feed/getLotteryActivityInfo.htm")) {
            JSONObject a = data().getJSONObject("lotteryActivity");
            return TravelProcess$LotteryActivityInfoResponse.newBuilder().setLotteryActivityId(a.getIntValue("id"))
                    .setLotteryActivityName(a.getString("name")).build();
        }
        if (path.equals("feed/getLotteryInfo.htm")) {
            String id = TravelProcess$LotteryInfoRequest.parseFrom(body).getLotteryId();
            JSONObject l = data().getJSONObject("lottery");
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String start = day.format(cal.getTime());
            cal.add(Calendar.DAY_OF_MONTH, l.getIntValue("days"));
            long lotteryId;
            try {
                lotteryId = Long.parseLong(id);
            } catch (NumberFormatException e) {
                lotteryId = data().getJSONObject("lotteryActivity").getLongValue("id");
            }
            return TravelProcess$LotteryInfoResponse.newBuilder().setLotteryId(lotteryId).setLotteryDesc(l.getString("desc"))
                    .setLotteryStartOfDate(start).setLotteryOutOfDate(day.format(cal.getTime()))
                    .setYear(String.valueOf(cal.get(Calendar.YEAR))).setMonth(String.valueOf(cal.get(Calendar.MONTH) + 1))
                    .setDay(String.valueOf(cal.get(Calendar.DAY_OF_MONTH))).build();
        }
        if (path.equals("feed/getMessageInfo.htm")) {
            String user = FeedProcess$MessageInfoRequest.parseFrom(body).getUserId();
            // 2: there is news (a welcome note, later comments) the user has not read.
            return FeedProcess$MessageInfoResponse.newBuilder().setResultStatus(readMessages.contains(user) ? 1 : 2).build();
        }
        if (path.equals("feed/setMessageInfo.htm")) {
            readMessages.add(FeedProcess$MessageInfoRequest.parseFrom(body).getUserId());
            return FeedProcess$MessageInfoResponse.newBuilder().setResultStatus(1).build();
        }
        if (path.equals("feed/getPicMagzinePerDayInfo.htm")) {
            String date = FeedProcess$GetPicMagzinePerDayInfoRequest.parseFrom(body).getDate();
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            try {
                cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            } catch (Exception e) {
                // today's pictures
            }
            JSONArray all = data().getJSONArray("magazine");
            int first = cal.get(Calendar.DAY_OF_YEAR) % all.size();
            List<FeedProcess$PicMagzinePerDayInfo> list = new ArrayList<FeedProcess$PicMagzinePerDayInfo>();
            for (int k = 0; k < 4; k++) {
                int n = (first + k) % all.size();
                JSONObject m = all.getJSONObject(n);
                list.add(FeedProcess$PicMagzinePerDayInfo.newBuilder().setId(n + 1).setTitle(m.getString("title"))
                        .setContent(m.getString("content")).setUrl(host(c) + "/img/lvtu_daily_" + (n + 1) + ".png")
                        .setOrderNum(k + 1).setOpenType(m.getIntValue("openType")).setNum(cal.get(Calendar.DAY_OF_MONTH) * 3 + n)
                        .setJumpUrl(host(c) + TOUCH + "instant/daily.htm?id=" + (n + 1)).setTitleColor(m.getString("titleColor")).build());
            }
            return FeedProcess$GetPicMagzinePerDayInfoResponse.newBuilder().addAllPicMagzinePerDayInfo(list).build();
        }
        if (path.equals("feed/getCommentOrPraiseRemindInfo.htm")) {
            int[] r = reminder(FeedProcess$GetCommentOrPraiseRemindInfoRequest.parseFrom(body).getUserId());
            return FeedProcess$GetCommentOrPraiseRemindInfoResponse.newBuilder().setCommentResultStatus(r[0]).setPraiseResultStatus(r[1]).build();
        }
        if (path.equals("feed/commentOrPraiseRemind.htm")) {
            FeedProcess$CommentOrPraiseRemindRequest req = FeedProcess$CommentOrPraiseRemindRequest.parseFrom(body);
            int[] r = reminder(req.getUserId());
            r[0] = req.getCommentStatus();
            r[1] = req.getPraiseStatus();
            return FeedProcess$CommentOrPraiseRemindResponse.newBuilder().setUserId(req.getUserId())
                    .setCommentResultStatus(r[0]).setPraiseResultStatus(r[1]).build();
        }
        if (path.equals("travel/travelProcess.htm")) {
            TravelProcess$TravelRequest req = TravelProcess$TravelRequest.parseFrom(body);
            int[] counts = lotteries.get(req.getPhoneNum());
            if (counts == null) {
                counts = new int[2];
                lotteries.put(req.getPhoneNum(), counts);
            }
            // 202 joins with type 1 or 2 (one more chance of that kind), 203 only asks.
            if (method == 202 && (req.getLotteryType() == 1 || req.getLotteryType() == 2)) {
                counts[req.getLotteryType() - 1]++;
            }
            return TravelProcess$TravelResponse.newBuilder().setUserId(req.getUserId()).setDeviceId(req.getDeviceId())
                    .setPhoneNum(req.getPhoneNum())
                    .addLotteryInfo(TravelProcess$LotteryInfo.newBuilder().setLotteryType(1).setLotteryNum(counts[0]))
                    .addLotteryInfo(TravelProcess$LotteryInfo.newBuilder().setLotteryType(2).setLotteryNum(counts[1])).build();
        }
        if (path.equals("travel/reportStatistic.htm")) {
            for (Statistic$StatisticInfo info : Statistic$StatisticRequest.parseFrom(body).getStatisticInfoList()) {
                String key = info.getEditor() + ":" + info.getModule();
                Integer old = statistics.get(key);
                statistics.put(key, (old == null ? 0 : old) + info.getCount());
            }
            return Statistic$StatisticResponse.newBuilder().setStatus(1).build();
        }
        if (path.equals("feed/getSubscribeInfo.htm")) {
            String device = FeedProcess$GetSubscribeInfoRequest.parseFrom(body).getDeviceId();
            return FeedProcess$GetSubscribeInfoResponse.newBuilder().setResultStatus(subscribed.contains(device) ? 1 : 2).build();
        }
        if (path.equals("feed/subscribeOrCancerPicMagzine.htm")) {
            FeedProcess$SubscribeRequest req = FeedProcess$SubscribeRequest.parseFrom(body);
            if (req.getType() == 1) {
                subscribed.add(req.getDeviceId());
            } else {
                subscribed.remove(req.getDeviceId());
            }
            return FeedProcess$SubscribeResponse.newBuilder().setDeviceId(req.getDeviceId()).setResultStatus(1).build();
        }
        System.err.println("stand-in server: lvtu path not known: " + path);
        return FeedProcess$MessageInfoResponse.getDefaultInstance();
    }

    private int[] reminder(String user) {
        int[] r = reminders.get(user);
        if (r == null) {
            r = new int[] { 1, 1 };
            reminders.put(user, r);
        }
        return r;
    }

    /** Uploaded pictures first (newest first), then the data set's. */
    private List<JSONObject> feeds(RawCall c) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int k = livePics.size() - 1; k >= 0; k--) {
            list.add(livePics.get(k));
        }
        JSONArray all = data().getJSONArray("feeds");
        long now = System.currentTimeMillis();
        for (int k = 0; k < all.size(); k++) {
            JSONObject f = all.getJSONObject(k).clone();
            f.put("id", k + 1);
            f.put("url", host(c) + "/img/lvtu_feed_" + (k + 1) + ".png");
            f.put("time", now - (k + 1) * 3600000L);
            list.add(f);
        }
        return list;
    }

    // ---- JSON services ----

    private JSONObject json(RawCall c, String path, JSONObject p, Map<String, byte[]> files) {
        if (path.equals("userN/getUserOrCreateUser.htm")) {
            String host = p.getString("lvxingUserId");
            String id = users.get(host);
            if (id == null) {
                id = "lv" + Math.abs(String.valueOf(host).hashCode());
                users.put(host, id);
            }
            JSONObject r = ok();
            r.put("userId", id);
            return r;
        }
        if (path.equals("picN/uploadLivePic.htm")) {
            byte[] pic = files.get("file_0");
            if (pic == null) {
                return Reply.obj("bStatus", Reply.obj("code", "1", "desc", "没有照片"));
            }
            long id = newId();
            pictures.put(id + ".jpg", pic);
            JSONArray data = data().getJSONArray("feeds");
            JSONObject f = Reply.obj("id", id, "nick", "我", "desc", p.getString("description") != null ? p.getString("description") : "",
                    "city", data.getJSONObject((int) (id % data.size())).getString("city"), "url", host(c) + API + "pic/" + id + ".jpg",
                    "time", System.currentTimeMillis(), "userId", p.getString("userId"));
            livePics.add(f);
            return ok();
        }
        if (path.equals("picN/sightCommentAndPicUploadAndScoreReport.htm")) {
            JSONObject comment = Reply.obj("id", newId(), "userId", p.getString("userId"), "sightId", p.getLongValue("sightId"),
                    "score", p.getDoubleValue("score"), "content", p.getString("content"), "picture", files.containsKey("file_0"));
            if (files.containsKey("file_0")) {
                pictures.put(comment.getLongValue("id") + ".jpg", files.get("file_0"));
            }
            comments.add(comment);
            return ok();
        }
        if (path.equals("addressN/batchLocateForActivity.htm")) {
            Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
            JSONArray geos = p.getJSONArray("geoList");
            for (int k = 0; geos != null && k < geos.size(); k++) {
                JSONObject g = geos.getJSONObject(k);
                String name = "其他";
                long groupId = 0;
                if (g.getIntValue("dataType") == 1 && g.get("latitude") != null) {
                    JSONObject city = CorePart.nearest(g.getDoubleValue("latitude"), g.getDoubleValue("longitude"));
                    name = city.getString("name");
                    groupId = 10000 + cityIndex(city);
                }
                JSONObject group = groups.get(name);
                if (group == null) {
                    group = Reply.obj("groupId", groupId, "groupName", name, "picList", new JSONArray());
                    groups.put(name, group);
                }
                group.getJSONArray("picList").add(g.getString("key"));
            }
            JSONObject r = ok();
            r.put("groupList", new JSONArray(new ArrayList<Object>(groups.values())));
            return r;
        }
        if (path.equals("picN/getActivityPicList.htm")) {
            Set<String> keys = published.get(p.getLongValue("activityId"));
            JSONObject r = ok();
            r.put("picList", keys == null ? new JSONArray() : new JSONArray(new ArrayList<Object>(keys)));
            return r;
        }
        if (path.equals("picN/publishPicToActivity.htm")) {
            long activity = p.getLongValue("activityId");
            Set<String> keys = published.get(activity);
            if (keys == null) {
                keys = new LinkedHashSet<String>();
                published.put(activity, keys);
            }
            keys.add(p.getString("key"));
            if (files.containsKey("file_0")) {
                pictures.put(p.getString("key") + ".jpg", files.get("file_0"));
            }
            return ok();
        }
        // addressN/uploadQunarAppToken.htm, common/reportLog.htm: noted, nothing to answer.
        return ok();
    }

    // ---- web pages ----

    private byte[] page(RawCall c) throws IOException {
        String path = c.path.substring(TOUCH.length());
        Map<String, String> q = new HashMap<String, String>();
        Server.parseForm(c.query, q);
        StringBuilder b = new StringBuilder();
        String title;
        if (path.startsWith("instant/citySelector")) {
            title = "选择目的地";
            for (JSONObject city : cities()) {
                String link = host(c) + TOUCH + "instant/index.htm?lvf=2&destCity=" + URLEncoder.encode(city.getString("name"), "UTF-8");
                b.append("<li><a href=\"lvtu://urlInstantIndex?link=").append(URLEncoder.encode(link, "UTF-8")).append("\">")
                        .append(city.getString("name")).append("</a></li>");
            }
        } else if (path.startsWith("instant/detail")) {
            title = "时景详情";
            for (JSONObject f : feeds(c)) {
                if (String.valueOf(f.getLongValue("id")).equals(q.get("id"))) {
                    String share = JSON.toJSONString(Reply.obj("picThumbnail", f.getString("url"), "picOrigin", f.getString("url")));
                    b.append("<img src=\"").append(f.getString("url")).append("\"/><p>").append(f.getString("desc")).append(" · ")
                            .append(f.getString("city")).append("</p><a href=\"lvtu://actionInstantShared?data=")
                            .append(URLEncoder.encode(share, "UTF-8")).append("\">分享</a> <a href=\"lvtu://actionInstantPraise\">赞</a>");
                }
            }
        } else if (path.startsWith("instant/my")) {
            title = "我的时景";
            for (JSONObject f : livePics) {
                b.append("<li><img src=\"").append(f.getString("url")).append("\"/>").append(f.getString("desc")).append("</li>");
            }
            if (livePics.isEmpty()) {
                b.append("<p>还没有上传时景</p>");
            }
        } else if (path.startsWith("instant/index") || path.startsWith("instant/search")) {
            String dest = q.get("destCity");
            title = dest != null ? dest + "的时景" : "时景";
            for (JSONObject f : feeds(c)) {
                if (dest == null || dest.equals(f.getString("city"))) {
                    b.append("<li><a href=\"").append(host(c)).append(TOUCH).append("instant/detail.htm?id=").append(f.getLongValue("id"))
                            .append("\"><img src=\"").append(f.getString("url")).append("\"/>").append(f.getString("desc"))
                            .append(" · ").append(f.getString("city")).append("</a></li>");
                }
            }
        } else if (path.startsWith("instant/picAward")) {
            title = "照片奖品";
            b.append("<p>").append(data().getJSONObject("lottery").getString("desc")).append("</p>");
        } else {
            title = "旅图";
            b.append("<p>").append(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())).append("</p>");
        }
        c.contentType = "text/html; charset=utf-8";
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><ul>"
                + b + "</ul></body></html>").getBytes("UTF-8");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
