/*
 * Carries one public checkCode string and has no other state or behavior.
 */
package com.renvovan.travel.provider.pojo;

public class CheckCode {

    public String checkCode;
}
