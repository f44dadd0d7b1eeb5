/*
 * Dispatches a vacation scheme action to the service of the VacationSchemaEnum constant with
 * exactly that name, passing along the launcher and parameters.
 */
package com.solronex.vacation;

import com.solronex.SchemaDealer;
import com.solronex.utils.ActivityLauncher;
import com.solronex.utils.DebugLog;
import com.solronex.vacation.enums.VacationSchemaEnum;
import com.solronex.vacation.util.StringUtils;

import java.util.Map;

public class SchemaDealerVacation implements SchemaDealer {

	ActivityLauncher host;

	public SchemaDealerVacation(ActivityLauncher host) {
		this.host = host;
	}

	@Override
	public void deal(String action, Map<String, String> params) {
        if(!StringUtils.isEmpty(action)){
            // valueOf throws IllegalArgumentException when no constant matches the action; that
            // and any failure inside handle are logged and never rethrown.
            try {
                VacationSchemaEnum.valueOf(action).getService().handle(this.host, params);
            }catch(IllegalArgumentException e){
                DebugLog.logError();
            }catch(Exception e){
                DebugLog.logError();
            }
        }else{
            DebugLog.logWarning();
		}
	}
}
