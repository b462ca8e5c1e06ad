package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.Flight;

/**
 * The flight search answers in its own shape: error_code 0 on success, else a reason.
 */
public class HttpFlightSearchResponse {

    /**
     * Gson matches fields by name, so renaming one stops it from being read. Because the field is
     * an int, a missing error_code reads as 0, the same as success.
     */
    private int error_code;

    private String reason;

    private Flight result;

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * This is null when the answer has no result.
     */
    public Flight getResult() {
        return result;
    }

    public void setResult(Flight result) {
        this.result = result;
    }
}
