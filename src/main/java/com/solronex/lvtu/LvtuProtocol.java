/*
 * Exposes static entry points for the travel-service requests, each forwarding to
 * LvtuProtocol$LvtuProtocolPrivate along with the device ID from BaseContext and, for some calls,
 * the host account identifiers. Requests that need a per-user token first go through getUserID.
 * That method returns a cached service user ID for the current host user or, when none is cached,
 * logs in, stores the returned ID and then continues. Results and failures come back only through
 * the supplied callbacks, never as return values. A missing host user or a failed login ends in
 * callback.onFailure without the dependent request being sent.
 */
package com.solronex.lvtu;

import android.util.SparseArray;

import com.solronex.lvtu.exception.InternalException;
import com.solronex.lvtu.model.BatchLocateResult;
import com.solronex.lvtu.model.DialyPictureInfo;
import com.solronex.lvtu.model.ExperienceItem;
import com.solronex.lvtu.model.GlobalFeedItem;
import com.solronex.lvtu.model.StaticsModel;
import com.solronex.lvtu.protobean.TravelProcess$LotteryInfoResponse;
import com.solronex.lvtu.sdk.BaseContext;
import com.solronex.vacation.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;

public class LvtuProtocol
{
    /**
     * These values match the HTTP 400 and 200 status codes.
     */
    public static final int ExecuteFailure = 400;
    public static final int ExecuteSucceed = 200;

    /**
     * Sends the picture-magazine setting with the flag true and the caller's vid;
     * subscribePicMagzine sends false and 0 through the same private call. Both pass the host gid,
     * pid, uid and vid as read at call time.
     */
    public static void cancelPicMagzine(final int vid, final LvtuProtocol$onGeneralCallback callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.setPicMagzine(getDeviceID(), true, vid, getGid(), getPid(), getUid(), getVid(), callback);
    }

    public static void getBatchLocate(final double lat, final double lon, final LvtuProtocol$onUnitCallback<BatchLocateResult> callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.getBatchLocate(getDeviceID(), lat, lon, callback);
    }

    /**
     * Read on every call rather than kept in a field, so each request carries the device ID
     * BaseContext holds at that moment.
     */
    static String getDeviceID()
    {
        return BaseContext.getInstance().getDeviceUID();
    }

    /**
     * Needs no user token, so the experience items go out with only the device ID; the triplet
     * callback receives two integers and a collection of strings.
     */
    public static void getExperienceScore(final Collection<ExperienceItem> lists, final LvtuProtocol$onTripletCallback<Integer, Integer, Collection<String>> callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.getExperienceScore(lists, getDeviceID(), callback);
    }

    public static void getFeed(final long createTime, final int num, final LvtuProtocol$onUnitCallback<GlobalFeedItem> callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.getFeed(createTime, num, getDeviceID(), callback);
    }

    private static String getGid()
    {
        return QunarLvtuTunnel.getGid();
    }

    public static void getLotteryActivityInfo(final LvtuProtocol$onPairCallback<Long, String> callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.getLotteryActivityInfo("", getDeviceID(), callback);
    }

    public static void getLotteryInfo(final String uuid, final LvtuProtocol$onUnitCallback<TravelProcess$LotteryInfoResponse> callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.getLotteryInfo(uuid, getDeviceID(), callback);
    }

    /**
     * The message query needs the service user token, so it is sent only after getUserID resolves
     * one; a failed lookup goes straight to callback.onFailure.
     */
    public static void getMessageInfo(final LvtuProtocol$onUnitCallback<Boolean> callback)
    {
        getUserID(new LvtuProtocol$onUnitCallback<String>()
                {
                    public final void onCompleted(final String userToken)
                    {
                        LvtuProtocol$LvtuProtocolPrivate.getMessageInfo(userToken, getDeviceID(), callback);
                    }

                    public final void onFailure()
                    {
                        callback.onFailure();
                    }
                });
    }

    public static void getPicMagzineInfo(final String uuid, final LvtuProtocol$onUnitCallback<List<DialyPictureInfo>> callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.getPicMagzineInfo(uuid, getDeviceID(), callback);
    }

    private static String getPid()
    {
        return QunarLvtuTunnel.getPid();
    }

    /**
     * Same token-first pattern as getMessageInfo, but the pair callback receives two Booleans,
     * which ReminderProcess builds from the comment and praise statuses.
     */
    public static void getReminder(final LvtuProtocol$onPairCallback<Boolean, Boolean> callback)
    {
        getUserID(new LvtuProtocol$onUnitCallback<String>()
        {
            public final void onCompleted(final String userToken)
            {
                LvtuProtocol$LvtuProtocolPrivate.getReminder(userToken, getDeviceID(), callback);
            }

            public final void onFailure()
            {
                callback.onFailure();
            }
        });
    }

    private static String getUid()
    {
        return QunarLvtuTunnel.getUid();
    }

    /**
     * Resolves the service user ID in one of three ways. With no host user it fails at once. With
     * a cached ID it completes synchronously. Otherwise loginLvtu runs and the callback fires when
     * the login finishes. Callers therefore cannot assume onCompleted has run by the time this
     * method returns.
     */
    public static void getUserID(final LvtuProtocol$onUnitCallback<String> callback)
    {
        final String str = QunarLvtuTunnel.getUserID();
        // Null and empty host user IDs are both treated as no signed-in user.
        if ((str != null) && !str.equals(""))
        {
            // The cache is keyed by host user ID, so switching host accounts looks up a different
            // entry instead of reusing another user's service ID.
            final String lvtuID = LvtuLocalStorage.getLvtuUserID(str);
            // A missing or empty cached value forces a fresh login.
            if (StringUtils.isEmpty(lvtuID))
            {
                try
                {
                    if(false) throw new UnsupportedEncodingException(); 
                    // The login result is written to the cache before the callback runs, so the
                    // next call for the same host user takes the cached branch.
                    loginLvtu(new LvtuProtocol$onUnitCallback<String>()
                    {
                        public final void onCompleted(final String lvtuuserid)
                        {
                            // The cached ID is stored under the host user ID checked above, not
                            // whichever user is current when the login completes.
                            LvtuLocalStorage.setLvtuUserID(str, lvtuuserid);
                            callback.onCompleted(lvtuuserid);
                        }

                        public final void onFailure()
                        {
                            callback.onFailure();
                        }
                    }
							);
                }
                catch (UnsupportedEncodingException e)
                {
                    // An exception caught around the login call is still reported to the caller as
                    // onFailure.
                    e.printStackTrace();
                    callback.onFailure();
                }
                catch (IOException e)
                {
                	e.printStackTrace();
                	callback.onFailure();
				}
                
            }
            else
            {
                // Cached branch: completes on the caller's thread without any network request.
                callback.onCompleted(lvtuID);
            }
            
        }
        else
        {
            // No host user: fails before any cache lookup or login.
            callback.onFailure();
        }
    }

    private static String getVid()
    {
        return QunarLvtuTunnel.getVid();
    }

    /**
     * Like queryTravelProcess, this takes its group or user ID from the caller and does not go
     * through getUserID.
     */
    public static void joinTravelProcess(final String groupID, final boolean isShare, final LvtuProtocol$onPairCallback<Integer, Integer> callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.joinTravelProcess(getDeviceID(), groupID, isShare, callback);
    }

    /**
     * Reads the host user ID and the uid, gid, pid and vid straight from the tunnel class.
     * getUserID calls this only after checking that the host user ID is non-empty, but a direct
     * caller gets no such check.
     */
    public static void loginLvtu(final LvtuProtocol$onUnitCallback<String> callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.loginLvtu(QunarLvtuTunnel.getUserID(), QunarLvtuTunnel.getUid(), QunarLvtuTunnel.getGid(), QunarLvtuTunnel.getPid(), QunarLvtuTunnel.getVid(), callback);
    }

    /**
     * Statistics need no user token; the two stat types and the SparseArray of models are handed
     * to the private layer together with the device ID.
     */
    public static void postStatist(final int statType, final int allStatType, final SparseArray<StaticsModel> models, final LvtuProtocol$onGeneralCallback callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.postStatist(statType, allStatType, models, getDeviceID(), callback);
    }

    /**
     * The scenery picture is sent only once the user token resolves. An InternalException or
     * IOException caught here is turned into callback.onFailure.
     */
    public static void postSubmitSceneryPic(final long sighId, final String path, final LvtuProtocol$onGeneralCallback callback)
    {
        getUserID(new LvtuProtocol$onUnitCallback<String>()
                {
                    public final void onCompleted(final String userToken)
                    {
                    	try {
                            if(false) throw (InternalException) null; 
                            if(false) throw new IOException(); 
                            LvtuProtocol$LvtuProtocolPrivate.postSubmitSceneryPic(userToken, getDeviceID(), sighId, path, callback);
						} catch (InternalException e) {
							e.printStackTrace();
							callback.onFailure();
						} catch (IOException e) {
							e.printStackTrace();
							callback.onFailure();
						}
                    }

                    public final void onFailure()
                    {
                        callback.onFailure();
                    }
                });
    }

    public static void querySubscribePicMagzine(final LvtuProtocol$onUnitCallback<Boolean> callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.querySubscribePicMagzine(getDeviceID(), callback);
    }

    public static void queryTravelProcess(final String userID, final LvtuProtocol$onPairCallback<Integer, Integer> callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.queryTravelProcess(getDeviceID(), userID, callback);
    }

    public static void setMessageInfo(final LvtuProtocol$onGeneralCallback callback)
    {
        getUserID(new LvtuProtocol$onUnitCallback<String>()
        {
            public final void onCompleted(final String userToken)
            {
                LvtuProtocol$LvtuProtocolPrivate.setMessageInfo(userToken, getDeviceID(), callback);
            }

            public final void onFailure()
            {
                callback.onFailure();
            }
        });
    }

    public static void setReminder(final boolean isCommentStatus, final boolean isPraiseStatus, final LvtuProtocol$onGeneralCallback callback)
    {
        getUserID(new LvtuProtocol$onUnitCallback<String>()
        {
            public final void onCompleted(final String userToken)
            {
                LvtuProtocol$LvtuProtocolPrivate.setReminder(userToken, getDeviceID(), isCommentStatus, isPraiseStatus, callback);
            }

            public final void onFailure()
            {
                callback.onFailure();
            }
        }
        );
    }

    /**
     * Sends the score, text and picture path for sighId after the token resolves; a token failure
     * is reported through onFailure.
     */
    public static void submitSceneryComment(final long sighId, final double score, final String Content, final String path, final LvtuProtocol$onGeneralCallback callback)
    {
        getUserID(new LvtuProtocol$onUnitCallback<String>()
                {
                    public final void onCompleted(final String userToken)
                    {
                        try {
                        	if(false) throw (InternalException) null; 
                        	if(false) throw new IOException(); 
                            LvtuProtocol$LvtuProtocolPrivate.submitSceneryComment(userToken, getDeviceID(), sighId, score, Content, path, callback);
						} catch (InternalException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
                    }

                    public final void onFailure()
                    {
                        callback.onFailure();
                    }
                });
    }

    public static void subscribePicMagzine(final LvtuProtocol$onGeneralCallback callback)
    {
        LvtuProtocol$LvtuProtocolPrivate.setPicMagzine(getDeviceID(), false, 0, getGid(), getPid(), getUid(), getVid(), callback);
    }

    /**
     * Reads only the local cache and never triggers a login, unlike getUserID, and does not check
     * the host user ID before the lookup.
     */
    public static String syncGetUserID()
    {
        return LvtuLocalStorage.getLvtuUserID(QunarLvtuTunnel.getUserID());
    }

    /**
     * Unlike the other token-based calls, this upload passes no device ID, only the token, file
     * path and description.
     */
    public static void uploadLivePic(final String filePath, final String desc, final LvtuProtocol$onGeneralCallback callback)
    {
        getUserID(new LvtuProtocol$onUnitCallback<String>()
                {
                    public final void onCompleted(final String userToken)
                    {
                    	try {
                            if(false) throw (JSONException) null; 
                            if(false) throw (InternalException) null; 
                            if(false) throw new IOException(); 
                            LvtuProtocol$LvtuProtocolPrivate.uploadLivePic(userToken, filePath, desc, callback);
						} catch (JSONException e) {
							e.printStackTrace();
	                    	callback.onFailure();
						} catch (InternalException e) {
							e.printStackTrace();
							callback.onFailure();
						} catch (IOException e) {
							e.printStackTrace();
	                    	callback.onFailure();
						}
                    }

                    public final void onFailure()
                    {
                        callback.onFailure();
                    }
                }
        );
    }
}
