/*
 * Holds one industry entry: an int id and type, a name, and a boolean check that starts out false.
 */
package com.renvovan.travel.provider.pojo;

public class Industry {
    public int id;
    public String name;
    public int type;
    public boolean check;
}
