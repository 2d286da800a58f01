/*
 * Carries one channel between the channel table, the channel set JSON and Android components;
 * being Parcelable lets it travel in an Intent or Bundle. The protected constructor and
 * writeToParcel must handle the same fields in the same order, and CREATOR is what the platform
 * uses to rebuild instances. Most fields have a getter and setter, so callers fill or change a
 * channel in place. updateType has only a getter, and numAlias only a setter, yet both still pass
 * through the parcel.
 */
package com.lansatec.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A row of the channel table (see ChannelDaoImpl for its columns), also read from the channel set
 * JSON. updateType (1 add, 2 delete, 3 update), urls and numAlias are not stored.
 */
public class ChannelModel implements Parcelable {
    private long cid;
    private int id;
    private String tmpUrls;
    private int num;
    private String imgUrl;
    private String name;
    private String area;
    private int itemId;
    private String pinyin;
    private String quality;
    private String epgId;
    private int weigh;
    private int main;
    private boolean collect;
    private long collectTime;
    private long lastPlayTime;
    private boolean hidden;
    private String playback;
    private int updateType;
    private List<String> urls;
    private String numAlias;

    public ChannelModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. A parcel holds no field names, so adding,
     * removing or moving a field on one side only shifts every later value and corrupts the
     * object.
     */
    protected ChannelModel(Parcel in) {
        cid = in.readLong();
        id = in.readInt();
        tmpUrls = in.readString();
        num = in.readInt();
        imgUrl = in.readString();
        name = in.readString();
        area = in.readString();
        itemId = in.readInt();
        pinyin = in.readString();
        quality = in.readString();
        epgId = in.readString();
        weigh = in.readInt();
        main = in.readInt();
        // Booleans cross the parcel as one byte; any non-zero byte reads back as true.
        collect = in.readByte() != 0;
        collectTime = in.readLong();
        lastPlayTime = in.readLong();
        hidden = in.readByte() != 0;
        playback = in.readString();
        updateType = in.readInt();
        // Pairs with writeStringList; a null list written there comes back as null, so urls can
        // stay null across a parcel.
        urls = in.createStringArrayList();
        numAlias = in.readString();
    }

    /**
     * Mirror of the protected constructor, field for field. flags is not read, so every field is
     * written the same way in every context.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(cid);
        dest.writeInt(id);
        dest.writeString(tmpUrls);
        dest.writeInt(num);
        dest.writeString(imgUrl);
        dest.writeString(name);
        dest.writeString(area);
        dest.writeInt(itemId);
        dest.writeString(pinyin);
        dest.writeString(quality);
        dest.writeString(epgId);
        dest.writeInt(weigh);
        dest.writeInt(main);
        // Writes 1 or 0 so that the reader's non-zero test returns the same flag.
        dest.writeByte((byte) (collect ? 1 : 0));
        dest.writeLong(collectTime);
        dest.writeLong(lastPlayTime);
        dest.writeByte((byte) (hidden ? 1 : 0));
        dest.writeString(playback);
        dest.writeInt(updateType);
        dest.writeStringList(urls);
        dest.writeString(numAlias);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this static field by its name CREATOR, so it must keep that name, stay
     * public and stay static.
     */
    public static final Creator<ChannelModel> CREATOR = new Creator<ChannelModel>() {
        @Override
        public ChannelModel createFromParcel(Parcel in) {
            return new ChannelModel(in);
        }

        @Override
        public ChannelModel[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which is all the
            // Parcelable contract asks of this method.
            return new ChannelModel[size];
        }
    };

    public long getCid() { return cid; }
    public void setCid(long cid) { this.cid = cid; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTmpUrls() { return tmpUrls; }
    public void setTmpUrls(String tmpUrls) { this.tmpUrls = tmpUrls; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public int getItemId() { return itemId; }
    public void setItemId(int itemId) { this.itemId = itemId; }
    public String getPinyin() { return pinyin; }
    public void setPinyin(String pinyin) { this.pinyin = pinyin; }
    public String getQuality() { return quality; }
    public void setQuality(String quality) { this.quality = quality; }
    public String getEpgId() { return epgId; }
    public void setEpgId(String epgId) { this.epgId = epgId; }
    public int getWeigh() { return weigh; }
    public void setWeigh(int weigh) { this.weigh = weigh; }
    public int getMain() { return main; }
    public void setMain(int main) { this.main = main; }
    public boolean isCollect() { return collect; }
    public void setCollect(boolean collect) { this.collect = collect; }
    public long getCollectTime() { return collectTime; }
    public void setCollectTime(long collectTime) { this.collectTime = collectTime; }
    public long getLastPlayTime() { return lastPlayTime; }
    public void setLastPlayTime(long lastPlayTime) { this.lastPlayTime = lastPlayTime; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public String getPlayback() { return playback; }
    public void setPlayback(String playback) { this.playback = playback; }
    /**
     * There is no setter, so only the JSON reader or the parcel constructor gives this a value; a
     * channel built with the no-argument constructor reads 0.
     */
    public int getUpdateType() { return updateType; }
    /** Null until the player has built the channel's source list from tmpUrls. */
    public List<String> getUrls() { return urls; }
    public void setUrls(List<String> urls) { this.urls = urls; }
    /**
     * There is no getter, but the value is still written to and read from the parcel.
     */
    public void setNumAlias(String numAlias) { this.numAlias = numAlias; }
}
