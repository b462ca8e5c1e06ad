package com.renvovan.travel.provider.pojo;

/**
 * JSON body of an IM system notice; customize is 1 new friend application, 2 new friend, 3 new
 * moment.
 */
public class CustomMessage {

    /**
     * customize is a string, so compare it against "1", not against 1.
     */
    public String customize;
}
