/*
 * Carries the signed-in account's id, account name, session token, audio server, nickname and
 * image address, and can be passed between Android components as a Parcel.
 */
package com.fenrofen.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** The signed-in account and its session. */
public class UserInfo implements Parcelable {
    private long userID;
    private String userAccount;
    private String userToken;
    private String audioServer;
    private String userName;
    private String imageUrl;

    public UserInfo() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other shifts every later field.
     */
    protected UserInfo(Parcel in) {
        userID = in.readLong();
        userAccount = in.readString();
        userToken = in.readString();
        audioServer = in.readString();
        userName = in.readString();
        imageUrl = in.readString();
    }

    public long getUserID() { return userID; }
    public String getUserAccount() { return userAccount; }
    public String getUserToken() { return userToken; }
    public String getAudioServer() { return audioServer; }
    /** The nickname. */
    public String getUserName() { return userName; }
    /**
     * The nickname is the only field that can be changed after creation.
     */
    public void setUserName(String userName) { this.userName = userName; }
    public String getImageUrl() { return imageUrl; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userID);
        dest.writeString(userAccount);
        dest.writeString(userToken);
        dest.writeString(audioServer);
        dest.writeString(userName);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
