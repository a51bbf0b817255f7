/*
 * Holds one advertisement record (title, cover, two link strings and a type code) and lets Android
 * pass it between components as a Parcelable. writeToParcel flattens the five fields in a fixed
 * order. The Parcel constructor, reached through CREATOR, reads them back in that same order. The
 * two is…Advertise checks compare the type code against the AD_TYPE_* constants.
 */
package com.brilelin.driver.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertiseBean implements Parcelable {

    public static final int All = 0;//全部
    public static final int AD_TYPE_COVER = 1;//页面封面广告
    public static final int AD_TYPE_NOTICE = 2;//页面 通告 广告
    public static final int AD_TYPE_BOTTOM = 3;//底部广告栏
    public static final int AD_TYPE_SPASH = 4;//启动页广告

    /**
     * AdTitlt : 广告标题;
     * AdCover : 广告封面;
     * ExternalLinks : 链接地址;
     * ContentLink : 内容连接
     * AdType:广告类型，取值见 AD_TYPE_* 常量
     */

    private String AdTitlt;
    private String AdCover;
    private String ExternalLinks;
    private String ContentLink;
    /**
     * Defaults to 0, which equals All, so a bean made with the no-arg constructor answers false to
     * both type checks until setAdType runs.
     */
    private int AdType;

    public String getAdTitlt() {
        return AdTitlt;
    }

    public void setAdTitlt(String AdTitlt) {
        this.AdTitlt = AdTitlt;
    }

    public String getAdCover() {
        return AdCover;
    }

    public void setAdCover(String AdCover) {
        this.AdCover = AdCover;
    }

    public String getExternalLinks() {
        return ExternalLinks;
    }

    public void setExternalLinks(String ExternalLinks) {
        this.ExternalLinks = ExternalLinks;
    }

    public String getContentLink() {
        return ContentLink;
    }

    public void setContentLink(String ContentLink) {
        this.ContentLink = ContentLink;
    }


    public int getAdType() {
        return AdType;
    }

    public boolean isCoverAdvertise() {
        return AdType == AD_TYPE_COVER;
    }

    public boolean isNoticeAdvertise() {
        return AdType == AD_TYPE_NOTICE;
    }


    public void setAdType(int AdType) {
        this.AdType = AdType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format: a field added or moved must be written and read
        // at the same position, or every later value lands in the wrong field.
        dest.writeString(this.AdTitlt);
        dest.writeString(this.AdCover);
        dest.writeString(this.ExternalLinks);
        dest.writeString(this.ContentLink);
        dest.writeInt(this.AdType);
    }

    public AdvertiseBean() {
    }

    protected AdvertiseBean(Parcel in) {
        this.AdTitlt = in.readString();
        this.AdCover = in.readString();
        this.ExternalLinks = in.readString();
        this.ContentLink = in.readString();
        // Read last because writeToParcel writes AdType last.
        this.AdType = in.readInt();
    }

    public static final Parcelable.Creator<AdvertiseBean> CREATOR = new Parcelable.Creator<AdvertiseBean>() {
        @Override
        public AdvertiseBean createFromParcel(Parcel source) {
            return new AdvertiseBean(source);
        }

        @Override
        public AdvertiseBean[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable.Creator
            // contract expects.
            return new AdvertiseBean[size];
        }
    };

    @Override
    public String toString() {
        return "AdvertiseBean{" +
                "AdTitlt='" + AdTitlt + '\'' +
                ", AdCover='" + AdCover + '\'' +
                ", ExternalLinks='" + ExternalLinks + '\'' +
                ", ContentLink='" + ContentLink + '\'' +
                ", AdType=" + AdType +
                '}';
    }
}
