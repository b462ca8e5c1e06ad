package com.renvovan.travel.event;

/**
 * A tapped member name in the moments, to open that member's shares.
 */
public class UserClickEvent {

    public String memberId;
    public String nickname;

    /**
     * TouchSpan fills both fields from its own memberId and nickName.
     */
    public UserClickEvent(String memberId, String nickname) {
        this.memberId = memberId;
        this.nickname = nickname;
    }
}
