/*
 * Lists the page kinds index, channel, list and detail, and ties each to its VacationService
 * singleton so a caller can reach the service from the constant.
 */
package com.solronex.vacation.enums;

import com.solronex.vacation.scheme.service.VacationService;
import com.solronex.vacation.scheme.service.impl.ChannelService;
import com.solronex.vacation.scheme.service.impl.DetailService;
import com.solronex.vacation.scheme.service.impl.IndexService;
import com.solronex.vacation.scheme.service.impl.ListService;

public enum VacationSchemaEnum {
    index(IndexService.getInstance()),
    channel(ChannelService.getInstance()),
    list(ListService.getInstance()),
    detail(DetailService.getInstance());
    
    /**
     * Set once per constant from the singleton passed in its declaration and returned unchanged by
     * getService.
     */
    private VacationService service;
    
    private VacationSchemaEnum(VacationService service){
        this.service=service;
    }

    public final VacationService getService() {
        return service;
    }
}
