/*
 * Maps a sight-ticket jump action and its string parameters onto a parameter object and opens the
 * matching native sight screen: search home, search list, detail or booking. Actions match
 * case-insensitively, and an action matching none of the four launches nothing.
 */
package com.solronex.sight;

import com.solronex.SchemaDealer;
import com.solronex.model.param.sight.SightDetailParam;
import com.solronex.model.param.sight.SightListParam;
import com.solronex.model.param.sight.SightPreOrderParam;
import com.solronex.model.param.sight.SightSearchParam;
import com.solronex.utils.ActivityLauncher;

import java.util.Map;

/**
 * 处理门票业务 h5跳原生
 */
public class SchemaDealerSight implements SchemaDealer {
    private final ActivityLauncher launcher;

    public SchemaDealerSight(ActivityLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void deal(String action, Map<String, String> params) {
        if ("main".equalsIgnoreCase(action)) {
            SightSearchParam param = new SightSearchParam();
            // Optional keys are copied only when present, so any field without a matching key
            // keeps the value the new parameter object starts with.
            if (params.containsKey("cat")) {
                param.cat = params.get("cat");
            }
            SightSearchActivity.launch(launcher, param);
        } else if ("searchList".equalsIgnoreCase(action)) {
            SightListParam listParam = new SightListParam();
            if (params.containsKey("id")) {
                listParam.id = params.get("id");
            }
            if (params.containsKey("keyword")) {
                // The incoming "keyword" parameter fills the list's name field.
                listParam.name = params.get("keyword");
            }
            if (params.containsKey("isOnSale")) {
                // A non-numeric isOnSale such as "yes" falls back to 0; a missing key leaves
                // isSell untouched.
                try {
                    listParam.isSell = Integer.parseInt(params.get("isOnSale"));
                } catch (NumberFormatException e) {
                    listParam.isSell = 0;
                }
            }
            if (params.containsKey("distance")) {
                listParam.distance = params.get("distance");
            }
            if (params.containsKey("cat")) {
                listParam.cat = params.get("cat");
            }
            SightListActivity.launch(launcher, listParam);
        } else if ("detail".equalsIgnoreCase(action)) {
            SightDetailParam detailParam = new SightDetailParam();
            if (params.containsKey("id")) {
                detailParam.id = params.get("id");
            }
            if (params.containsKey("cat")) {
                detailParam.cat = params.get("cat");
            }
            SightDetailActivity.launch(launcher, detailParam);
        } else if ("booking".equalsIgnoreCase(action)) {
            SightPreOrderParam preOrderParam = new SightPreOrderParam();
            // Booking reads every key without a presence check, so any missing key sets its field
            // to null; the product id arrives under "pid".
            preOrderParam.classify = params.get("classify");
            preOrderParam.extra = params.get("extra");
            preOrderParam.priceId = params.get("priceId");
            preOrderParam.productId = params.get("pid");
            SightOrderActivity.start(launcher, preOrderParam);
        }
    }
}
