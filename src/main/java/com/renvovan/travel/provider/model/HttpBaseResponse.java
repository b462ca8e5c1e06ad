package com.renvovan.travel.provider.model;

/**
 * Base of the backend's answers: resultCode is "SYS_001" on success, else one of the codes in
 * Constants.
 */
public class HttpBaseResponse {

    private String resultCode;

    /**
     * Gson leaves this null when the answer carries no resultCode.
     */
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
