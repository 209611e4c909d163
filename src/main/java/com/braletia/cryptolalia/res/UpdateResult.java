/*
 * Holds an update-check result parsed from JSON that is passed between components as a Parcelable.
 * fromJson returns a filled result only when "needupdate" is 1. When it is 0, fromJson stores the
 * next check time in preferences and returns null. The Parcel constructor must read the fields in
 * the order writeToParcel writes them.
 */
package com.braletia.cryptolalia.res;

import android.os.Parcel;
import android.os.Parcelable;

import com.braletia.cryptolalia.CLApp;
import com.braletia.cryptolalia.util.PreferenceHelper;

import org.json.JSONObject;

public class UpdateResult implements Parcelable {
    public int updateType;

    /**
     * 是否需要升级
     * 1 需要
     * 0 不需要
     */
    public int needUpdate ;

    /**
     * 升级提示语
     */
    public String updateMsg;

    /**
     * 升级地址
     */
    public String downUrl;
    public String size;

    /**
     * A result built with the no-argument constructor keeps verInt at 0 and ver and updateTime at
     * null.
     */
    public int verInt = 0;
    public String ver = null;
    public String updateTime = null;

    /**
     * Holds the raw "nexttimestamp" value exactly as read from the JSON.
     */
    public long nextTimestamp;

    public UpdateResult() {
    }

    /**
     * Reads the fields in the same order and types that writeToParcel writes them; changing one
     * method without the other misaligns every later field.
     */
    public UpdateResult(Parcel in) {
        this.updateType = in.readInt();
        this.needUpdate = in.readInt();
        this.updateMsg = in.readString();
        this.downUrl = in.readString();
        this.size = in.readString();
        this.verInt = in.readInt();
        this.ver = in.readString();
        this.updateTime = in.readString();
        this.nextTimestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.updateType);
        dest.writeInt(this.needUpdate);
        dest.writeString(this.updateMsg);
        dest.writeString(this.downUrl);
        dest.writeString(this.size);
        dest.writeInt(this.verInt);
        dest.writeString(this.ver);
        dest.writeString(this.updateTime);
        dest.writeLong(this.nextTimestamp);
    }

    /**
     * Lets the Android framework rebuild UpdateResult instances from a Parcel through
     * UpdateResultCreator.
     */
    public static final Creator CREATOR = new UpdateResultCreator();

    public static UpdateResult fromJson(String json) {
        UpdateResult info = null;

        try {
            JSONObject obj = new JSONObject(json);
            // A missing or non-integer "needupdate" throws, so the method returns null.
            int needupdate = obj.getInt("needupdate");
            // Values other than 0 and 1 create no result and store nothing, so null is returned.
            if (needupdate == 1) {
                // A missing key after this point throws after info is set, and the partly filled
                // result is then discarded.
                info = new UpdateResult();

                info.updateType = obj.getInt("updatetype");
                info.updateMsg = obj.getString("updatemsg");
                info.downUrl = obj.getString("downurl");
                // Read again from the same key, so needUpdate is always 1 here.
                info.needUpdate = obj.getInt("needupdate");
                info.size = obj.getString("size");
                info.ver = obj.getString("ver");
                info.verInt = obj.getInt("verint");
                info.updateTime = obj.getString("updatetime");
                info.nextTimestamp = obj.getLong("nexttimestamp");
            }

            // For example, a "nexttimestamp" of 30 stores the current time plus 30*60*1000 =
            // 1,800,000 ms under "UPDATE_INTERVAL"; info stays null.
            if (needupdate==0){
                // "nexttimestamp" is given in minutes
                PreferenceHelper preferenceHelper =
                        PreferenceHelper.getInstance(CLApp.getInstance());
                preferenceHelper.putLong(
                        "UPDATE_INTERVAL",
                        System.currentTimeMillis()+obj.getLong("nexttimestamp")*60*1000
                );
            }
        } catch (Exception e) {
            // Errors are only logged, and the caller sees null.
            e.printStackTrace();
            info = null;
        }

        return info;
    }
}
