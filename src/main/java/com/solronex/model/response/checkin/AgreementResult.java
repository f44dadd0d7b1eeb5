package com.solronex.model.response.checkin;

/**
 * Check-in response whose payload is an agreement; logInfo comes from BaseCheckInResult.
 */
public class AgreementResult extends BaseCheckInResult {

    private static final long serialVersionUID = 1L;

    public AgreementResult$AgreementData data;
}
