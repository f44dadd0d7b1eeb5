/*
 * Shows the station timetable of one train. onCreate restores its search parameters and any
 * earlier result from myBundle, then either renders that result or requests RAILWAY_TRAIN_NUMBER
 * through mHandler. The response arrives in onMsgSearchComplete, which stores it and calls
 * renderDetail. renderDetail takes the first train, fills the top line view, builds one StationRow
 * per station with the searched stations marked, and writes the price and total time texts.
 * PageStateController switches among the container, loading and network-failed views, and the
 * retry button re-runs the request through onClick.
 */
package com.solronex.railway;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solronex.R;
import com.solronex.click.ActivityClickListener;
import com.solronex.model.RailwayTrainDetailSearchKey;
import com.solronex.model.param.railway.RailwayTrainNumberParam;
import com.solronex.model.response.railway.TrainLineResult;
import com.solronex.model.response.railway.TrainLineResult.TrainLine;
import com.solronex.net.NetworkParam;
import com.solronex.net.ServiceMap;
import com.solronex.utils.BaseFlipActivity;
import com.solronex.utils.PageStateController;
import com.solronex.utils.inject.ViewInject;
import com.solronex.view.railway.QunarTable;
import com.solronex.view.railway.RailwayLineAbstractView;
import com.solronex.view.railway.StationRow;

import java.util.ArrayList;
import java.util.List;

public class RailwayDetailActivity extends BaseFlipActivity {
    private RailwayTrainNumberParam trainNumberParam;
    private RailwayTrainDetailSearchKey searchKey;
    /**
     * Latest result from the server or from saved state; onSaveInstanceState writes it back so a
     * recreated activity can render without a new request.
     */
    private TrainLineResult trainLineResult;
    /**
     * First train of trainLineResult, set each time renderDetail runs.
     */
    private TrainLineResult.TrainLine trainLine;

    @ViewInject(id = R.id.rlav_railway_detail_topview)
    private RailwayLineAbstractView lineView;
    @ViewInject(id = R.id.qt_railway_detail_table)
    private QunarTable table;
    @ViewInject(id = R.id.tv_railway_detail_total_time)
    private TextView totalTimeView;
    @ViewInject(id = R.id.tv_railway_detail_price)
    private TextView priceView;
    @ViewInject(id = R.id.rl_loading_container)
    private View loadingContainer;
    @ViewInject(id = R.id.ll_network_failed)
    private View networkFailedView;
    @ViewInject(id = R.id.btn_retry)
    private Button retryButton;
    @ViewInject(id = R.id.ll_container)
    private LinearLayout container;

    /**
     * Created only in the branch of onCreate that does not finish, and every setState call in the
     * callbacks and loadTrainNumber goes through it.
     */
    private PageStateController stateManager;

    @Override
    public void onMsgSearchComplete(NetworkParam param) {
        super.onMsgSearchComplete(param);
        // Only RAILWAY_TRAIN_NUMBER responses are handled here, after the base class has processed
        // the message.
        switch ((ServiceMap) param.key) {
            case RAILWAY_TRAIN_NUMBER:
                trainLineResult = (TrainLineResult) param.result;
                // A non-zero business status shows the same page state as a network error and
                // skips rendering.
                if (trainLineResult.bstatus.code != 0) {
                    stateManager.setState(3);
                    return;
                }
                // With a null or empty train list nothing is rendered and the state set by
                // loadTrainNumber is left as it is.
                if (trainLineResult.data.trains != null && !trainLineResult.data.trains.isEmpty()) {
                    renderDetail();
                }
                break;
        }
    }

    @Override
    public void onNetError(NetworkParam param, int method) {
        // Both train requests show state 3 and return without the base error handling; any other
        // key falls through to super.
        switch ((ServiceMap) param.key) {
            case RAILWAY_TRAIN_NUMBER:
            case RAILWAY_TRAIN_DETAIL:
                stateManager.setState(3);
                break;
            default:
                super.onNetError(param, method);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.railway_detail);

        // These keys match the ones written in onSaveInstanceState, so the same code path serves
        // both first launch and recreation.
        trainNumberParam = (RailwayTrainNumberParam) myBundle
                .getSerializable("RailwayTrainNumberParam");
        searchKey = (RailwayTrainDetailSearchKey) myBundle
                .getSerializable("RailwayTrainDetailSearchKey");
        trainLineResult = (TrainLineResult) myBundle.getSerializable("trainResult");

        // Without the train number parameter there is nothing to request, so the activity closes.
        if (trainNumberParam == null) {
            finish();
        } else {
            // The title is the first train number in the parameter's list.
            setTitleBar(trainNumberParam != null ? trainNumberParam.trainNumbers.get(0).trainNumber
                    : "", true);
            retryButton.setOnClickListener(new ActivityClickListener(this));
            stateManager = new PageStateController(this, container, loadingContainer,
                    networkFailedView, null, null, (byte) 0);
            // A stored result is reused only when its train list is present and not empty;
            // otherwise the train number is fetched.
            if (trainLineResult != null && trainLineResult.data.trains != null
                    && !trainLineResult.data.trains.isEmpty()) {
                renderDetail();
            } else {
                loadTrainNumber();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keys must match those read in onCreate.
        outState.putSerializable("RailwayTrainNumberParam", trainNumberParam);
        outState.putSerializable("RailwayTrainDetailSearchKey", searchKey);
        outState.putSerializable("trainResult", trainLineResult);
    }

    private void loadTrainNumber() {
        // State 5 is shown while the request is pending; the reply reaches onMsgSearchComplete or
        // onNetError via mHandler.
        stateManager.setState(5);
        com.solronex.net.Request
                .startRequest(trainNumberParam, ServiceMap.RAILWAY_TRAIN_NUMBER, mHandler);
    }

    // 渲染站点table
    private void renderDetail() {
        // The page state is set before the train is read, so the content container is shown even
        // if later steps alert.
        stateManager.setState(1);
        trainLine = trainLineResult.data.trains.get(0);

        // If the top view cannot take the data, an alert is shown but the table, price and time
        // are still filled.
        try {
            lineView.setDatas(trainLine, searchKey);
        } catch (Exception e) {
            qShowAlertMessage(getString(R.string.notice),
                    getString(R.string.string_train_no_result));
        }

        List<StationRow> contents = new ArrayList<StationRow>();
        // Each index and max pair is handed to table.setContents, with -1 meaning no range. With
        // 10 stations, departure at index 4 gives fromIndex 4 and fromMax 1; arrival at index 7
        // gives toIndex 8 and toMax 9. Departure at index 0 or 1, or arrival at index 8 or 9,
        // leaves that pair at -1.
        int fromIndex = -1, toIndex = -1;
        int fromMax = -1, toMax = -1;
        for (int i = 0; i < trainLine.stations.size(); i++) {
            StationRow row = new StationRow();
            row.setStationName(trainLine.stations.get(i).name);
            row.setArrTime(trainLine.stations.get(i).arrTime);
            row.setDepTime(trainLine.stations.get(i).depTime);
            row.setStayTime(trainLine.stations.get(i).stayTime);
            // Type 2 matches both dep and des; type 1 matches only sta; other types mark no row.
            // If a name occurs twice, the later station's indices win.
            if (searchKey.type == 2) {
                if (searchKey.dep.equals(trainLine.stations.get(i).name)) {
                    row.markDeparture();
                    if (i <= 1) {
                        fromIndex = -1;
                        fromMax = -1;
                    } else {
                        fromIndex = i;
                        fromMax = 1;
                    }
                }
                if (searchKey.des.equals(trainLine.stations.get(i).name)) {
                    row.markArrival();
                    if (i >= trainLine.stations.size() - 2) {
                        toIndex = -1;
                        toMax = -1;
                    } else {
                        toIndex = i + 1;
                        toMax = trainLine.stations.size() - 1;
                    }
                }
            } else if (searchKey.type == 1) {
                if (searchKey.sta.equals(trainLine.stations.get(i).name)) {
                    row.markDeparture();
                    if (i <= 1) {
                        fromIndex = -1;
                        fromMax = -1;
                    } else {
                        fromIndex = i;
                        fromMax = 1;
                    }
                }
            }
            contents.add(row);
        }

        // The table headers come from the line view, so this must follow setDatas.
        Pair<CharSequence, CharSequence> fromTo = lineView.getFromTo();
        table.setFromTo(fromTo.first, fromTo.second);
        table.setContents(contents, fromMax, fromIndex, toIndex, toMax);

        // Prices are joined with newlines, so ["a", "b"] becomes "a\nb"; an empty list yields the
        // no-price string instead.
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < trainLine.price.size(); i++) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append(trainLine.price.get(i));
        }
        if (sb.length() == 0) {
            sb.append(getString(R.string.string_train_no_price));
        }

        String timeinfo = "";
        // An empty time string shows the no-info text after the same label and colon.
        if (trainLine.time.length() > 0) {
            timeinfo = getString(R.string.railway_time) + ":" + trainLine.time;
        } else {
            timeinfo = getString(R.string.railway_time) + ":"
                    + getString(R.string.railway_no_info);
        }
        totalTimeView.setText(timeinfo);
        priceView.setText(sb.toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry sends the request again; super.onClick still runs afterwards for every view.
            case R.id.btn_retry:
                loadTrainNumber();
                break;
        }
        super.onClick(v);
    }
}
