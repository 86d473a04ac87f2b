/*
 * Stand-in for the JPush 3.x Android SDK (cn.jpush.android.api.JPushMessage): the result of an
 * alias operation. Written for this app; not the library's code.
 */
package cn.jpush.android.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Sequence number of the request, error code (0 = success), and the alias it concerned.
 */
public class JPushMessage implements Parcelable {

    private int sequence;
    private int errorCode;
    private String alias;

    JPushMessage() {
    }

    static JPushMessage result(int sequence, String alias) {
        JPushMessage message = new JPushMessage();
        message.sequence = sequence;
        message.alias = alias;
        return message;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias=" + alias + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sequence);
        dest.writeInt(errorCode);
        dest.writeString(alias);
    }

    public static final Creator<JPushMessage> CREATOR = new Creator<JPushMessage>() {
        @Override
        public JPushMessage createFromParcel(Parcel source) {
            JPushMessage message = new JPushMessage();
            message.sequence = source.readInt();
            message.errorCode = source.readInt();
            message.alias = source.readString();
            return message;
        }

        @Override
        public JPushMessage[] newArray(int size) {
            return new JPushMessage[size];
        }
    };
}
