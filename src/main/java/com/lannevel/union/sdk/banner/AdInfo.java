/*
 * Mutable public fields shared by the ad objects, the event tracker and the download dialog;
 * AdEventTracker.report sends slotId, source, id, adId and cpm.
 */
package com.lannevel.union.sdk.banner;

/**
 * 广告信息：广告平台返回的数据与上报所需的字段
 */
public class AdInfo {
    public String id;
    public String adId;
    public String slotId;
    public String source;
    /**
     * Kept as text, so it is sent as given, for example "12.5".
     */
    public String cpm;
    public String wfSort;
    public String title;
    public String appName;
    public String iconUrl;
    public String downloadInfo;
    public int proType;
    /** 视频时长，毫秒 */
    public double videoDuration;
    /** 开屏广告有效期，毫秒，0 为默认 */
    public long timeoutMillis;
    /** Draw 广告有效期，毫秒，0 为默认 */
    public long validTime;
}
