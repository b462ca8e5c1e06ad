/*
 * Holds an id, a formatted name and a public profile URL as plain public strings.
 */
package com.renvovan.travel.provider.pojo;

import java.io.Serializable;

public class LinkedInPerson implements Serializable {

    public String id;
    public String formattedName;
    public String publicProfileUrl;

}
