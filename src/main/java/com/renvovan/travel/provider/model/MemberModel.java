/*
 * Holds one User under the JSON name member. It does not extend HttpBaseResponse, so it has no
 * resultCode.
 */
package com.renvovan.travel.provider.model;

import com.renvovan.travel.provider.pojo.User;

public class MemberModel {

    private User member;

    public User getMember() {
        return member;
    }

    public void setMember(User member) {
        this.member = member;
    }

    @Override
    public String toString() {
        // A missing member prints as member=null instead of throwing.
        return "{" +
                "member=" + (member == null ? "null" : member.toString()) +
                '}';
    }
}
