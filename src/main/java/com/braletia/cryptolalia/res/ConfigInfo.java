package com.braletia.cryptolalia.res;

/**
 * The start-up config: the cover, the pushed app, sharing texts and the account key.
 * nextTimestamp is the cover's lifetime in minutes; logoSet 2 removes the stored cover.
 */
public class ConfigInfo extends BaseResource {
    public int closePushApp;
    public int showAppNewIcon;
    public int logOver;
    public String logoUrl;
    public int logoSet;
    public String shareMsg;
    public String shareUrl;
    public String appKey;
    public int nextTimestamp;
    public int pushId;
    public int pushVer;
}
