/*
 * A command to the daemon; extra holds what it is to do.
 */
package com.oo.seex.framework.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class CMD implements Parcelable {
    private String packageName;
    private int priority;
    private String desc;
    /**
     * In the tests this is JSON text with flag and action keys, which the receiving service
     * parses.
     */
    private String extra;

    public CMD() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: packageName, priority, desc, extra;
     * changing one order without the other mixes the fields.
     */
    private CMD(Parcel in) {
        packageName = in.readString();
        priority = in.readInt();
        desc = in.readString();
        extra = in.readString();
    }

    /**
     * Parcel and AIDL use this to rebuild a CMD on the receiving side.
     */
    public static final Creator<CMD> CREATOR = new Creator<CMD>() {
        @Override
        public CMD createFromParcel(Parcel in) {
            return new CMD(in);
        }

        @Override
        public CMD[] newArray(int size) {
            return new CMD[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(priority);
        dest.writeString(desc);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        // Zero because the fields are plain strings and an int, with no file descriptors.
        return 0;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
