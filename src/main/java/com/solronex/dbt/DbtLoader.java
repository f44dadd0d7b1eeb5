package com.solronex.dbt;

import android.content.Context;
import android.os.Handler;

import com.solronex.data.FileStore;
import com.solronex.model.response.DbtResult;

/**
 * Booking notices (DBT) per model ("flight", "hotel") brought by the UPDATE_DBT data update and
 * kept in the files dir; each model has its own version.
 */
public class DbtLoader {
    private final Context context;

    public DbtLoader(Context context, Handler handler) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private FileStore store(String model) {
        return new FileStore(context, "dbt_" + model + ".json");
    }

    public int getVersion(String model) {
        DbtResult.Dbt dbt = load(model);
        return dbt == null ? 0 : dbt.ver;
    }

    public boolean save(String model, DbtResult.Dbt dbt) {
        return dbt != null && model != null && store(model).write(dbt);
    }

    /** The stored notice, or null when the update has not brought one yet. */
    public DbtResult.Dbt load(String model) {
        return model == null ? null : store(model).read(DbtResult.Dbt.class);
    }

    public DbtResult.Dbt loadDbt(String model) {
        return load(model);
    }

    public DbtResult.Dbt getDbt(String model) {
        return load(model);
    }

    /** The notice shown before any update has arrived. */
    public static DbtResult.Dbt getDefaultDbt(String model) {
        DbtResult.Dbt dbt = new DbtResult.Dbt();
        dbt.ver = 0;
        if ("hotel".equals(model)) {
            dbt.title1 = "酒店预订须知";
            dbt.title2 = "预订说明";
            dbt.content = "请按预订的入住人姓名办理入住；如需取消或修改订单，请在入住日前联系客服。";
        } else {
            dbt.title1 = "机票预订须知";
            dbt.title2 = "预订说明";
            dbt.content = "请使用乘机人有效证件预订，姓名须与证件一致；退改签规定以航空公司为准。";
        }
        dbt.extN = "";
        return dbt;
    }

    public static DbtResult.Dbt loadDefault(String model) {
        return getDefaultDbt(model);
    }

    public static DbtResult.Dbt getDefault(String model) {
        return getDefaultDbt(model);
    }

    public static DbtResult.Dbt getCachedDbt(String model) {
        return getDefaultDbt(model);
    }
}
