package com.braletia.cryptolalia.res;

/**
 * A comment of mine on a shier, or a reply to one of mine.
 */
public class MyCommentReplyRes extends BaseResource {
    public String content;
    public String addTime;
    public String replyTo;
    public String replyMsg;
    public int userId;
    public String badges;
    public String avatar;
    public String nickname;
    public int level;
    public int isAdmin;
}
