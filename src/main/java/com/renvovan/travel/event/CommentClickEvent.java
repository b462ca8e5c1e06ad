package com.renvovan.travel.event;

/**
 * A tapped comment of a moment, to be answered with a reply.
 */
public class CommentClickEvent {

    public String nickName;
    /**
     * CommentView fills infoId with the moment's shareId and position with its list position.
     */
    public String infoId;
    public String commentId;
    public int position;

    public CommentClickEvent(String nickName, String infoId, String commentId, int position) {
        this.nickName = nickName;
        this.infoId = infoId;
        this.commentId = commentId;
        this.position = position;
    }
}
