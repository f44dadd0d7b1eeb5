/*
 * Generic envelope for a service reply: an error code, a typed payload, a compression indicator
 * and a service type. The payload type is bounded by BaseModel, so any model in this package that
 * implements it can be carried as resultData.
 */
package com.solronex.lvtu.sdk.model;

import com.solronex.lvtu.model.BaseModel;

public class PostResult<T extends BaseModel> implements BaseModel {

    protected int errorCode;

    protected T resultData;

    /**
     * An int indicator for the payload's compression; this class only stores it and never reads or
     * applies it.
     */
    protected int dataCompressed;

    protected int serviceType;

    public int getDataCompressed() {
        return dataCompressed;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public T getResultData() {
        return resultData;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setDataCompressed(int dataCompressed) {
        this.dataCompressed = dataCompressed;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setResultData(T resultData) {
        this.resultData = resultData;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

}
