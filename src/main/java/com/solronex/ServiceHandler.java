/*
 * Receives request status messages for the application's own requests: START, SUCCESS and ERROR.
 * Successes go to onSuccess, which records the login status, hands each data update's reply to its
 * store when the status code is 0, and handles the two log uploads. UE_LOG status is set to 1 when
 * its request starts and back to 0 when it succeeds or fails.
 */
package com.solronex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solronex.data.CalendarDataLoader;
import com.solronex.db.CityQueryHelper;
import com.solronex.db.ForeignCityProvider;
import com.solronex.db.HotCityStore;
import com.solronex.dbt.DbtLoader;
import com.solronex.model.param.DbtParam;
import com.solronex.model.param.ExceptionLogParam;
import com.solronex.model.response.DbtResult;
import com.solronex.model.response.FlightCitysUpdateResult;
import com.solronex.model.response.HolidaysResult;
import com.solronex.model.response.HotCitysResult;
import com.solronex.model.response.HotelCitysUpdateResult;
import com.solronex.model.response.LoginResult;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.net.TaskStatus;

/**
 * Receives the replies of the application's own requests: the client login, the data updates it
 * starts, and the error and UE log uploads.
 */
public class ServiceHandler extends Handler {
    private final QunarApp app;

    public ServiceHandler(QunarApp app) {
        // Bound to the main looper, so replies are handled on the UI thread whichever thread
        // creates this handler.
        super(Looper.getMainLooper());
        this.app = app;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages without a NetworkParam carrying a ServiceMap key are not for this handler and
        // are dropped.
        if (!(msg.obj instanceof NetworkParam) || !(((NetworkParam) msg.obj).key instanceof ServiceMap)) {
            return;
        }
        NetworkParam param = (NetworkParam) msg.obj;
        ServiceMap key = (ServiceMap) param.key;
        if (msg.what == TaskStatus.START) {
            // START matters only for UE_LOG, marking an upload as under way with 1.
            if (key == ServiceMap.UE_LOG) {
                app.setUELogStatus(1);
            }
        } else if (msg.what == TaskStatus.SUCCESS) {
            onSuccess(key, param);
        } else if (msg.what == TaskStatus.ERROR) {
            if (key == ServiceMap.UE_LOG) {
                app.setUELogStatus(0);
            } else if (key == ServiceMap.ANDROIDERROR) {
                // the log goes back under its own name and is sent with the next batch
                app.rel();
            }
        }
    }

    private void onSuccess(ServiceMap key, NetworkParam param) {
        // A reply without a result or status is ignored, so the login status is not changed by it.
        if (param.result == null || param.result.bstatus == null) {
            return;
        }
        // Only code 0 counts as success for the updates; the LOGIN case records the code whether
        // or not it is 0.
        boolean ok = param.result.bstatus.code == 0;
        switch (key) {
        case LOGIN:
            app.setClientLoginStatus(param.result.bstatus.code);
            app.dealLoginLogic(param);
            break;
        case UPDATE_FLIGHT_CITY:
            if (ok) {
                new CityQueryHelper(app, this).update(((FlightCitysUpdateResult) param.result).data);
            }
            break;
        case UPDATE_HOTEL_CITY:
            if (ok) {
                new ForeignCityProvider(app, this).update(((HotelCitysUpdateResult) param.result).data);
            }
            break;
        case UPDATE_HOLIDAYS:
            if (ok) {
                new CalendarDataLoader(app, this).save(((HolidaysResult) param.result).data);
            }
            break;
        case UPDATE_HOTCITYS:
            if (ok) {
                new HotCityStore(app, this).save(((HotCitysResult) param.result).data);
            }
            break;
        case UPDATE_DBT:
            // The DBT reply is saved against the model from the original request, so a param of
            // another type skips the save.
            if (ok && param.param instanceof DbtParam) {
                new DbtLoader(app, this).save(((DbtParam) param.param).model, ((DbtResult) param.result).data);
            }
            break;
        case ANDROIDERROR:
            // Runs whatever the status code, using the file name carried by the original request.
            if (param.param instanceof ExceptionLogParam) {
                app.rl(((ExceptionLogParam) param.param).getFileName());
            }
            break;
        case UE_LOG:
            // Status returns to 0 whatever the code, so a new upload can start; only a 0 code
            // calls removeSentUELog.
            app.setUELogStatus(0);
            if (ok) {
                app.removeSentUELog();
            }
            break;
        default:
            break;
        }
    }
}
