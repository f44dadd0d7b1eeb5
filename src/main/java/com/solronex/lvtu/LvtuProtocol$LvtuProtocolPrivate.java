/*
 * Builds and sends the client's HTTP POST requests, each as a fire-and-forget call that returns
 * before any response. Most methods fill a protobuf request builder, wrap it with
 * ProtobufMessageBuilder.buildRequest using a per-method numeric code and the device id, gzip it
 * through CreateGZipRequest, and pass the post with a process object to
 * HttpClientThreadPool.ExecuteWithCallback. Login and the picture or comment uploads instead build
 * form-encoded or multipart bodies from LvtuJsonObject requests. Each method that sends a request
 * hands its caller's callback to the process object. All of them except getExperienceScore also
 * pass a Handler created on the calling thread.
 */
package com.solronex.lvtu;

import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.solronex.lvtu.exception.BaseException;
import com.solronex.lvtu.http.HttpClientHandler;
import com.solronex.lvtu.http.HttpClientThreadPool;
import com.solronex.lvtu.http.MultipartEntity;
import com.solronex.lvtu.model.BatchLocateResult;
import com.solronex.lvtu.model.DialyPictureInfo;
import com.solronex.lvtu.model.ExperienceItem;
import com.solronex.lvtu.model.GlobalFeedItem;
import com.solronex.lvtu.model.LvtuJsonObject;
import com.solronex.lvtu.model.StaticsModel;
import com.solronex.lvtu.protobean.FeedProcess$CommentOrPraiseRemindRequest;
import com.solronex.lvtu.protobean.FeedProcess$CommentOrPraiseRemindRequest$Builder;
import com.solronex.lvtu.protobean.FeedProcess$FeedRequest;
import com.solronex.lvtu.protobean.FeedProcess$FeedRequest$Builder;
import com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoRequest;
import com.solronex.lvtu.protobean.FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder;
import com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest;
import com.solronex.lvtu.protobean.FeedProcess$GetPicMagzinePerDayInfoRequest$Builder;
import com.solronex.lvtu.protobean.FeedProcess$GetSubscribeInfoRequest;
import com.solronex.lvtu.protobean.FeedProcess$GetSubscribeInfoRequest$Builder;
import com.solronex.lvtu.protobean.FeedProcess$MessageInfoRequest;
import com.solronex.lvtu.protobean.FeedProcess$MessageInfoRequest$Builder;
import com.solronex.lvtu.protobean.FeedProcess$SubscribeRequest;
import com.solronex.lvtu.protobean.FeedProcess$SubscribeRequest$Builder;
import com.solronex.lvtu.protobean.Statistic$StatisticInfo;
import com.solronex.lvtu.protobean.Statistic$StatisticInfo$Builder;
import com.solronex.lvtu.protobean.Statistic$StatisticRequest;
import com.solronex.lvtu.protobean.Statistic$StatisticRequest$Builder;
import com.solronex.lvtu.protobean.TravelProcess$BatchLocatePoiRequest;
import com.solronex.lvtu.protobean.TravelProcess$BatchLocatePoiRequest$Builder;
import com.solronex.lvtu.protobean.TravelProcess$LocateInfo;
import com.solronex.lvtu.protobean.TravelProcess$LocateInfo$Builder;
import com.solronex.lvtu.protobean.TravelProcess$LotteryActivityInfoRequest;
import com.solronex.lvtu.protobean.TravelProcess$LotteryActivityInfoRequest$Builder;
import com.solronex.lvtu.protobean.TravelProcess$LotteryInfoRequest;
import com.solronex.lvtu.protobean.TravelProcess$LotteryInfoRequest$Builder;
import com.solronex.lvtu.protobean.TravelProcess$LotteryInfoResponse;
import com.solronex.lvtu.protobean.TravelProcess$PoiInfo;
import com.solronex.lvtu.protobean.TravelProcess$PoiInfo$Builder;
import com.solronex.lvtu.protobean.TravelProcess$TravelRequest;
import com.solronex.lvtu.protobean.TravelProcess$TravelRequest$Builder;
import com.solronex.lvtu.protobean.TravelProcess$UploadPoiAndComputeExperieceScoreRequest;
import com.solronex.lvtu.protobean.TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder;
import com.solronex.lvtu.protobean.common.ProtobufMessageBuilder;
import com.solronex.lvtu.sdk.utils.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import lombok.SneakyThrows;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;

class LvtuProtocol$LvtuProtocolPrivate
{

    /**
     * Every member is static, and this private constructor keeps the class from being
     * instantiated.
     */
    private LvtuProtocol$LvtuProtocolPrivate()
    {
    }

    /**
     * Targets MakeUri(path) and marks the body as gzip-encoded with protoVersion 1; all protobuf
     * requests in this class are built here, while login and uploads construct their own HttpPost
     * without these headers.
     */
    private static HttpPost CreateGZipRequest(String path, byte body[])
    {
        HttpPost httppost;
        httppost = new HttpPost(HttpClientHandler.MakeUri(path));
        httppost.addHeader("protoVersion", "1");
        httppost.addHeader("Content-Encoding", "gzip");
        httppost.addHeader("Content-Type", "application/qunarlvtustream");
        try
        {
            // Compression happens fully in memory, so the whole compressed body is held as one
            // byte array before being wrapped in a ByteArrayEntity.
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            GZIPOutputStream gzipoutputstream = new GZIPOutputStream(bytearrayoutputstream);
            gzipoutputstream.write(body);
            // Closing flushes the remaining deflate data and writes the gzip trailer into the
            // buffer; reading toByteArray before this would give an incomplete stream.
            gzipoutputstream.close();
            httppost.setEntity(new ByteArrayEntity(bytearrayoutputstream.toByteArray()));
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            // send the raw body if compression fails
            httppost.setEntity(new ByteArrayEntity(body));
        }
        return httppost;
    }

    /**
     * Sends one LocateInfo for a single coordinate pair, tagged with key 0, while deviceId is set
     * both in the request body and in the buildRequest envelope.
     */
    static void getBatchLocate(String deviceId, double latitude, double longitude, LvtuProtocol$onUnitCallback<BatchLocateResult> onunitcallback)
    {
        TravelProcess$BatchLocatePoiRequest$Builder builder = TravelProcess$BatchLocatePoiRequest.newBuilder();
        builder.setDeviceId(deviceId);
        TravelProcess$LocateInfo$Builder builder1 = TravelProcess$LocateInfo.newBuilder();
        builder1.setLat(latitude);
        builder1.setLng(longitude);
        builder1.setKey(0);
        builder.addLocateInfo(builder1);
        // The body passed to CreateGZipRequest is the buildRequest envelope, not the bare
        // BatchLocatePoiRequest, and that envelope is what gets gzipped.
        HttpPost httppost = CreateGZipRequest("travel/batchLocatePoi.htm", ProtobufMessageBuilder.buildRequest(215, deviceId, builder.build()));
        // The no-argument Handler constructor binds to the calling thread's Looper and throws if
        // that thread has none, so every method here that creates one must be called from a Looper
        // thread such as the main thread.
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new BatchLocatePoiProcess(handler, onunitcallback));
    }

    /**
     * Converts every ExperienceItem into one PoiInfo in a single request; an empty collection
     * still sends a request with no PoiInfo entries, and a null collection fails on iterator(). No
     * Handler is created here, so UploadPoiProcess receives only the callback.
     */
    static void getExperienceScore(java.util.Collection<ExperienceItem> collection, String deviceId, LvtuProtocol$onTripletCallback<Integer, Integer, Collection<String>> ontripletcallback)
    {
        TravelProcess$UploadPoiAndComputeExperieceScoreRequest$Builder builder = TravelProcess$UploadPoiAndComputeExperieceScoreRequest.newBuilder();
        java.util.Iterator iterator = collection.iterator();
        do
        {
            // The loop's only exit is this break once the iterator is drained.
            if (!iterator.hasNext())
            {
                break;
            }
            ExperienceItem experienceitem = (ExperienceItem)iterator.next();
            TravelProcess$PoiInfo$Builder builder1 = TravelProcess$PoiInfo.newBuilder();
            builder1.setLat(experienceitem.getLatitude());
            builder1.setLng(experienceitem.getLongitude());
            builder1.setShotTime(experienceitem.getLastUpdateTime());
            // The record key is the MD5 of latitude, longitude and last update time joined by
            // hyphens, using whatever text StringBuilder.append produces for each value; for
            // example values that append as 39.5, 116.25 and 1000 give the input 39.5-116.25-1000,
            // so two items with identical values produce the same key.
            builder1.setRecordKey(MD5Utils.getMD5((new StringBuilder()).append(experienceitem.getLatitude()).append("-").append(experienceitem.getLongitude()).append("-").append(experienceitem.getLastUpdateTime()).toString()));
            builder.addPoiInfo(builder1);
        } while (true);
        builder.setDeviceId(deviceId);
        HttpPost httppost = CreateGZipRequest("feed/uploadExperieceScore.htm", ProtobufMessageBuilder.buildRequest(205, deviceId, builder.build()));
        HttpClientThreadPool.ExecuteWithCallback(httppost, new UploadPoiProcess(ontripletcallback));
    }

    /**
     * Only the time and expected width go into FeedRequest; deviceId reaches the server solely
     * through the buildRequest envelope, not the request body.
     */
    static void getFeed(long time, int expectWidth, String deviceId, LvtuProtocol$onUnitCallback<GlobalFeedItem> onunitcallback)
    {
        FeedProcess$FeedRequest$Builder builder = FeedProcess$FeedRequest.newBuilder();
        builder.setTime(time);
        builder.setExpectWidth(expectWidth);
        HttpPost httppost = CreateGZipRequest("feed/getFeedPicPerMinutes.htm", ProtobufMessageBuilder.buildRequest(201, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new FeedProcess(handler, onunitcallback));
    }

    /**
     * The time is sent as a string exactly as given, with no parsing or validation here; the
     * callback is typed to receive a Long and a String.
     */
    static void getLotteryActivityInfo(String time, String deviceId, LvtuProtocol$onPairCallback<Long, String> onpaircallback)
    {
        TravelProcess$LotteryActivityInfoRequest$Builder builder = TravelProcess$LotteryActivityInfoRequest.newBuilder();
        builder.setTime(time);
        HttpPost httppost = CreateGZipRequest("feed/getLotteryActivityInfo.htm", ProtobufMessageBuilder.buildRequest(206, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new LotteryActivityProcess(handler, onpaircallback));
    }

    /**
     * Wraps only the lottery id; the callback is typed for the protobuf LotteryInfoResponse itself
     * rather than a converted model.
     */
    static void getLotteryInfo(String lotteryId, String deviceId, LvtuProtocol$onUnitCallback<TravelProcess$LotteryInfoResponse> onunitcallback)
    {
        TravelProcess$LotteryInfoRequest$Builder builder = TravelProcess$LotteryInfoRequest.newBuilder();
        builder.setLotteryId(lotteryId);
        HttpPost httppost = CreateGZipRequest("feed/getLotteryInfo.htm", ProtobufMessageBuilder.buildRequest(204, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new LotteryInfoProcess(handler, onunitcallback));
    }

    /**
     * Reads message state for a user; setMessageInfo below sends the same MessageInfoRequest type
     * to a different path with status 1 added.
     */
    static void getMessageInfo(String userId, String deviceId, LvtuProtocol$onUnitCallback<Boolean> onunitcallback)
    {
        FeedProcess$MessageInfoRequest$Builder builder = FeedProcess$MessageInfoRequest.newBuilder();
        builder.setUserId(userId);
        HttpPost httppost = CreateGZipRequest("feed/getMessageInfo.htm", ProtobufMessageBuilder.buildRequest(213, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new MessageInfoProcess(handler, onunitcallback));
    }

    /**
     * The date string is passed through unchanged; the callback is typed for a list of
     * DialyPictureInfo.
     */
    static void getPicMagzineInfo(String date, String deviceId, LvtuProtocol$onUnitCallback<List<DialyPictureInfo>> onunitcallback)
    {
        FeedProcess$GetPicMagzinePerDayInfoRequest$Builder builder = FeedProcess$GetPicMagzinePerDayInfoRequest.newBuilder();
        builder.setDate(date);
        HttpPost httppost = CreateGZipRequest("feed/getPicMagzinePerDayInfo.htm", ProtobufMessageBuilder.buildRequest(211, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new PicMagzineInfoProcess(handler, onunitcallback));
    }

    /**
     * Only the user id is sent in the body, and the callback is typed for two Booleans.
     */
    static void getReminder(String userId, String deviceId, LvtuProtocol$onPairCallback<Boolean, Boolean> onpaircallback)
    {
        FeedProcess$GetCommentOrPraiseRemindInfoRequest$Builder builder = FeedProcess$GetCommentOrPraiseRemindInfoRequest.newBuilder();
        builder.setUserId(userId);
        HttpPost httppost = CreateGZipRequest("feed/getCommentOrPraiseRemindInfo.htm", ProtobufMessageBuilder.buildRequest(210, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new ReminderProcess(handler, onpaircallback));
    }

    /**
     * lotteryFlag true sends lottery type 1 and false sends 2; queryTravelProcess posts to the
     * same path with type 3, a different buildRequest code and a different process class.
     */
    static void joinTravelProcess(String deviceId, String phoneNum, boolean lotteryFlag, LvtuProtocol$onPairCallback<Integer, Integer> onpaircallback)
    {
        TravelProcess$TravelRequest$Builder builder = TravelProcess$TravelRequest.newBuilder();
        builder.setDeviceId(deviceId);
        int lotteryType;
        if (lotteryFlag)
        {
            lotteryType = 1;
        } else
        {
            lotteryType = 2;
        }
        builder.setLotteryType(lotteryType);
        builder.setPhoneNum(phoneNum);
        HttpPost httppost = CreateGZipRequest("travel/travelProcess.htm", ProtobufMessageBuilder.buildRequest(202, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new TravelLotteryWorkProcess(handler, onpaircallback));
    }

    @SneakyThrows
    static void loginLvtu(String lvxingUserId, String uid, String gid, String pid, String vid, LvtuProtocol$onUnitCallback<String> onunitcallback)
    {
        LvtuJsonObject.LvtuLoginRequest lvtulogin = new LvtuJsonObject.LvtuLoginRequest();
        lvtulogin.setLvxingUserId(lvxingUserId);
        lvtulogin.setUid(uid);
        lvtulogin.setGid(gid);
        lvtulogin.setPid(pid);
        lvtulogin.setVid(vid);
        HttpPost httppost = new HttpPost(HttpClientHandler.MakeUri("userN/getUserOrCreateUser.htm"));
        httppost.setEntity(new UrlEncodedFormEntity(HttpClientHandler.GetRequestList(lvtulogin, "userN/getUserOrCreateUser.htm"), "UTF-8"));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new LvtuLoginProcess(handler, onunitcallback));
    }

    /**
     * Collects every entry of the SparseArray into one StatisticRequest; each entry carries the
     * same platform, its version in the editor field, its item ID as decimal text and its count.
     */
    static void postStatist(int platform, int type, SparseArray<StaticsModel> sparsearray, String deviceId, LvtuProtocol$onGeneralCallback ongeneralcallback)
    {
        Statistic$StatisticRequest$Builder builder = Statistic$StatisticRequest.newBuilder();
        builder.setDeviceId(deviceId);
        int index = 0;
        // Walking indexes 0 to size()-1 with keyAt visits entries in ascending key order; an empty
        // array sends a request with no StatisticInfo entries, and an item ID of 42 becomes the
        // module string 42.
        while (index < sparsearray.size()) 
        {
            StaticsModel staticsmodel = sparsearray.get(sparsearray.keyAt(index));
            Statistic$StatisticInfo$Builder builder1 = Statistic$StatisticInfo.newBuilder();
            builder1.setPlatform(platform);
            builder1.setEditor(staticsmodel.getVersion());
            builder1.setModule(Integer.toString(staticsmodel.getItemID()));
            builder1.setCount(staticsmodel.getCount());
            builder.addStatisticInfo(builder1);
            index++;
        }
        HttpPost httppost = CreateGZipRequest("travel/reportStatistic.htm", ProtobufMessageBuilder.buildRequest(216, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new ReportStatisticProcess(handler, ongeneralcallback));
    }

    @SneakyThrows
    static void postSubmitSceneryPic(String userId, String extra, long sightId, String picPath, LvtuProtocol$onGeneralCallback ongeneralcallback)
    {
        LvtuJsonObject.SightCommentRequest sightcommentrequest = new LvtuJsonObject.SightCommentRequest();
        sightcommentrequest.setUserId(userId);
        sightcommentrequest.setSightId(sightId);
        sightcommentrequest.setType(6);
        File file;
        file = new File(picPath);
        // A missing file ends the call before any request is built, so the callback is never
        // invoked.
        if (!file.exists())
        {
            return;
        }
        // The upload name comes from the current clock in milliseconds, not from picPath; a clock
        // value of 1234 gives 1234.jpg.
        String fileName = (new StringBuilder()).append(System.currentTimeMillis()).append(".jpg").toString();
        FileInputStream fileinputstream = new FileInputStream(file);
        HttpPost httppost = new HttpPost(HttpClientHandler.MakeUri("picN/sightCommentAndPicUploadAndScoreReport.htm"));
        httppost.setEntity(new MultipartEntity(HttpClientHandler.GetRequestList(sightcommentrequest, "picN/sightCommentAndPicUploadAndScoreReport.htm"), fileinputstream, "file_0", fileName, "UTF-8"));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new SceneryPicProcess(handler, ongeneralcallback));
        return;
    }

    /**
     * Sends only the device id, placed both in the body and in the envelope; the callback is typed
     * for one Boolean.
     */
    static void querySubscribePicMagzine(String deviceId, LvtuProtocol$onUnitCallback<Boolean> onunitcallback)
    {
        FeedProcess$GetSubscribeInfoRequest$Builder builder = FeedProcess$GetSubscribeInfoRequest.newBuilder();
        builder.setDeviceId(deviceId);
        HttpPost httppost = CreateGZipRequest("feed/getSubscribeInfo.htm", ProtobufMessageBuilder.buildRequest(209, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new SubscribeInfoProcess(handler, onunitcallback));
    }

    /**
     * Uses lottery type 3, the value joinTravelProcess never sends, and hands the result to
     * TravelLotteryProcess rather than TravelLotteryWorkProcess.
     */
    static void queryTravelProcess(String deviceId, String phoneNum, LvtuProtocol$onPairCallback<Integer, Integer> onpaircallback)
    {
        TravelProcess$TravelRequest$Builder builder = TravelProcess$TravelRequest.newBuilder();
        builder.setDeviceId(deviceId);
        builder.setLotteryType(3);
        builder.setPhoneNum(phoneNum);
        HttpPost httppost = CreateGZipRequest("travel/travelProcess.htm", ProtobufMessageBuilder.buildRequest(203, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new TravelLotteryProcess(handler, onpaircallback));
    }

    /**
     * Always sends message status 1 for the user; there is no parameter to send any other status.
     */
    static void setMessageInfo(String userId, String deviceId, LvtuProtocol$onGeneralCallback ongeneralcallback)
    {
        FeedProcess$MessageInfoRequest$Builder builder = FeedProcess$MessageInfoRequest.newBuilder();
        builder.setUserId(userId);
        builder.setMessageStatus(1);
        HttpPost httppost = CreateGZipRequest("feed/setMessageInfo.htm", ProtobufMessageBuilder.buildRequest(214, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new SetMessageInfoProcess(handler, ongeneralcallback));
    }

    /**
     * cancel true maps to subscribe type 2 and false to 1; cancelReason is set in both cases, and
     * the four q-prefixed strings are copied unchanged.
     */
    static void setPicMagzine(String deviceId, boolean cancel, int cancelReason, String qgid, String qpid, String quid, 
            String qvid, LvtuProtocol$onGeneralCallback ongeneralcallback)
    {
        FeedProcess$SubscribeRequest$Builder builder = FeedProcess$SubscribeRequest.newBuilder();
        builder.setDeviceId(deviceId);
        builder.setCancerReason(cancelReason);
        int subscribeType;
        if (cancel)
        {
            subscribeType = 2;
        } else
        {
            subscribeType = 1;
        }
        builder.setType(subscribeType);
        builder.setQgid(qgid);
        builder.setQpid(qpid);
        builder.setQuid(quid);
        builder.setQvid(qvid);
        HttpPost httppost = CreateGZipRequest("feed/subscribeOrCancerPicMagzine.htm", ProtobufMessageBuilder.buildRequest(207, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new SetPicMagzineProcess(handler, ongeneralcallback));
    }

    /**
     * Each boolean is mapped independently, true to 1 and false to 2, so commentRemind true with
     * praiseRemind false sends comment status 1 and praise status 2.
     */
    static void setReminder(String userId, String deviceId, boolean commentRemind, boolean praiseRemind, LvtuProtocol$onGeneralCallback ongeneralcallback)
    {
        FeedProcess$CommentOrPraiseRemindRequest$Builder builder = FeedProcess$CommentOrPraiseRemindRequest.newBuilder();
        builder.setUserId(userId);
        int commentStatus;
        int praiseStatus;
        if (commentRemind)
        {
            commentStatus = 1;
        } else
        {
            commentStatus = 2;
        }
        builder.setCommentStatus(commentStatus);
        if (praiseRemind)
        {
            praiseStatus = 1;
        } else
        {
            praiseStatus = 2;
        }
        builder.setPraiseStatus(praiseStatus);
        HttpPost httppost = CreateGZipRequest("feed/commentOrPraiseRemind.htm", ProtobufMessageBuilder.buildRequest(208, deviceId, builder.build()));
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new PostedGeneralProcess(handler, ongeneralcallback));
    }

    /**
     * Posts a comment with score and content, type 6, as multipart; without a picture the body has
     * only the fields, otherwise the photo is first compressed by
     * LocalPhotoHelper.LoadCompressBitmap and the compressed file is attached.
     */
    @SneakyThrows
    static void submitSceneryComment(String userId, String extra, long sightId, double score, String content, String picPath, LvtuProtocol$onGeneralCallback ongeneralcallback)
    {
        LvtuJsonObject.SightCommentRequest sightcommentrequest;
        HttpPost httppost;
        sightcommentrequest = new LvtuJsonObject.SightCommentRequest();
        sightcommentrequest.setUserId(userId);
        sightcommentrequest.setSightId(sightId);
        sightcommentrequest.setScore(score);
        sightcommentrequest.setType(6);
        sightcommentrequest.setContent(content);
        httppost = new HttpPost(HttpClientHandler.MakeUri("picN/sightCommentAndPicUploadAndScoreReport.htm"));
        // TextUtils.isEmpty is true for both null and the empty string, so either sends the
        // comment without a file part.
        if (TextUtils.isEmpty(picPath))
        {
            httppost.setEntity(new MultipartEntity(HttpClientHandler.GetRequestList(sightcommentrequest, "picN/sightCommentAndPicUploadAndScoreReport.htm"), "UTF-8"));
        } else
        {
            String compressedPath;
            try
            {
                // A BaseException or an OutOfMemoryError while compressing reports onFailure and
                // returns before any request is sent.
                compressedPath = LocalPhotoHelper.LoadCompressBitmap(picPath);
            }
            catch (BaseException baseexception)
            {
                ongeneralcallback.onFailure();
                return;
            }
            catch (OutOfMemoryError outofmemoryerror)
            {
                ongeneralcallback.onFailure();
                return;
            }
            File file = new File(compressedPath);
            // If the compressed file is missing the method returns with no request and no
            // callback, unlike the compression failures above.
            if (!file.exists())
            {
                return;
            }
            FileInputStream fileinputstream = new FileInputStream(file);
            String fileName = (new StringBuilder()).append(System.currentTimeMillis()).append(".jpg").toString();
            httppost.setEntity(new MultipartEntity(HttpClientHandler.GetRequestList(sightcommentrequest, "picN/sightCommentAndPicUploadAndScoreReport.htm"), fileinputstream, "file_0", fileName, "UTF-8"));
        }
        Handler handler = new Handler();
        HttpClientThreadPool.ExecuteWithCallback(httppost, new SceneryCommentProcess(handler, ongeneralcallback));
    }

    /**
     * Trims the description, compresses the photo, then uploads it as a multipart body;
     * compression errors report onFailure, while a missing compressed file ends the call with no
     * request and no callback.
     */
    @SneakyThrows
    static void uploadLivePic(String userId, String picPath, String description, LvtuProtocol$onGeneralCallback ongeneralcallback)
    {
        LvtuJsonObject.LivePicRequest livepicrequest = new LvtuJsonObject.LivePicRequest();
        livepicrequest.setUserId(userId);
        // the description is capped at 1000 characters
        if (description != null)
        {
            // A 1500-character description keeps indices 0 through 999; one of exactly 1000
            // characters is sent unchanged.
            if (description.length() > 1000)
            {
                description = description.substring(0, 1000);
            }
        } else
        {
            description = null;
        }
        livepicrequest.setDescription(description);
        String fileName = (new StringBuilder()).append(System.currentTimeMillis()).append(".jpg").toString();
        String compressedPath;
        try
        {
            // The compressed file, not the original at picPath, is what gets uploaded.
            compressedPath = LocalPhotoHelper.LoadCompressBitmap(picPath);
        }
        catch (BaseException baseexception)
        {
            ongeneralcallback.onFailure();
            return;
        }
        catch (OutOfMemoryError outofmemoryerror)
        {
            ongeneralcallback.onFailure();
            return;
        }
        File file = new File(compressedPath);
        if (file.exists())
        {
            FileInputStream fileinputstream = new FileInputStream(file);
            HttpPost httppost = new HttpPost(HttpClientHandler.MakeUri("picN/uploadLivePic.htm"));
            httppost.setEntity(new MultipartEntity(HttpClientHandler.GetRequestList(livepicrequest, "picN/uploadLivePic.htm"), fileinputstream, "file_0", fileName, "UTF-8"));
            Handler handler = new Handler();
            HttpClientThreadPool.ExecuteWithCallback(httppost, new UploadLivePicProcess(handler, ongeneralcallback));
        }
        return;
    }

    /**
     * Relative paths that match the literal strings the methods above pass to MakeUri and
     * CreateGZipRequest.
     */
    private static final String REQ_GET_BATCH_LOCATEPOI = "travel/batchLocatePoi.htm";
    private static final String REQ_GET_FEED_PIC_PER_MINUTES = "feed/getFeedPicPerMinutes.htm";
    private static final String REQ_GET_LOTTERY_ACTIVITY_INFO = "feed/getLotteryActivityInfo.htm";
    private static final String REQ_GET_LOTTERY_INFO = "feed/getLotteryInfo.htm";
    private static final String REQ_GET_MESSAGE_INFO = "feed/getMessageInfo.htm";
    private static final String REQ_GET_PICMAGZINE_INFO = "feed/getPicMagzinePerDayInfo.htm";
    private static final String REQ_LOGIN = "userN/getUserOrCreateUser.htm";
    private static final String REQ_PICMAGZINE_INFO = "feed/subscribeOrCancerPicMagzine.htm";
    private static final String REQ_POST_Statistic = "travel/reportStatistic.htm";
    private static final String REQ_POST_USER_INFO = "travel/travelProcess.htm";
    private static final String REQ_QUERY_REMINDER = "feed/getCommentOrPraiseRemindInfo.htm";
    private static final String REQ_QUERY_SUBSCRIBEPICMAGZINE = "feed/getSubscribeInfo.htm";
    private static final String REQ_SET_MESSAGE_INFO = "feed/setMessageInfo.htm";
    private static final String REQ_SET_REMINDER = "feed/commentOrPraiseRemind.htm";
    private static final String REQ_SIGHT_COMMENT_AND_PIC_UPLOAD = "picN/sightCommentAndPicUploadAndScoreReport.htm";
    private static final String REQ_UPLOAD_EXPERIECE_SCORE = "feed/uploadExperieceScore.htm";
    private static final String Upload_LivePic = "picN/uploadLivePic.htm";
}
