/*
 * Stores one app event as an ORMLite row, is built through a fluent builder, is turned into a JSON
 * object, and travels between Android components as a Parcelable. The builder fills a single
 * private instance, and build returns that same object. buildAsJSON parses the stored data and
 * extras strings back into JSON and adds the scalar fields under fixed keys. writeToParcel and the
 * Parcel constructor write and read the fields in the same fixed order, and the two must stay in
 * step.
 */
package com.torbelor.read.saxolib.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "EventEntity")
public class EventEntity implements Parcelable {

    /**
     * Generated by the database on insert, so it stays null until the row is saved; the parcel
     * code preserves that null.
     */
    @DatabaseField(generatedId = true)
    private Integer id;

    @DatabaseField(dataType = DataType.STRING)
    private String userUUID;

    /**
     * buildAsJSON expects JSON text here, either an array or an object.
     */
    @DatabaseField(dataType = DataType.STRING)
    private String data;

    @DatabaseField(dataType = DataType.STRING)
    private String authId;

    @DatabaseField(dataType = DataType.STRING)
    private String productId;

    @DatabaseField(dataType = DataType.STRING)
    private String productIdentifier;

    @DatabaseField(dataType = DataType.STRING)
    private String isbn;

    @DatabaseField(dataType = DataType.BOOLEAN)
    private boolean customHandling;

    @DatabaseField(dataType = DataType.STRING)
    private String deviceId;

    @DatabaseField(dataType = DataType.STRING)
    private String type;

    @DatabaseField(dataType = DataType.STRING)
    private String appOs;

    @DatabaseField(dataType = DataType.LONG)
    private long time;

    /**
     * buildAsJSON parses this as a JSON object; text that fails to parse is left out of the JSON
     * output.
     */
    @DatabaseField(dataType = DataType.STRING)
    private String extras;

    public static final Creator<EventEntity> CREATOR = new Creator<EventEntity>() {
        @Override
        public EventEntity createFromParcel(Parcel in) {
            return new EventEntity(in);
        }

        @Override
        public EventEntity[] newArray(int size) {
            return new EventEntity[size];
        }
    };

    private EventEntity() {

    }

    public String getType() {
        return type;
    }

    public String getIsbn() {
        return isbn;
    }


    /**
     * Every setter writes straight into one shared instance, so setter calls made after build
     * still change the object already returned.
     */
    @SuppressWarnings("unused")
    public static class EventEntityBuilder {

        private EventEntity eventEntity;

        public EventEntityBuilder() {
            eventEntity = new EventEntity();
        }

        public EventEntityBuilder setUserUUID(String uuid) {
            this.eventEntity.userUUID = uuid;
            return this;
        }

        public EventEntityBuilder setData(String data) {
            this.eventEntity.data = data;
            return this;
        }

        public EventEntityBuilder setAuthId(String authId) {
            this.eventEntity.authId = authId;
            return this;
        }

        public EventEntityBuilder setProductId(String productId) {
            this.eventEntity.productId = productId;
            return this;
        }

        public EventEntityBuilder setProductIdentifier(String productIdentifier) {
            this.eventEntity.productIdentifier = productIdentifier;
            return this;
        }

        public EventEntityBuilder setIsbn(String isbn) {
            this.eventEntity.isbn = isbn;
            return this;
        }

        /**
         * The boxed value is unboxed on assignment, so a null argument throws
         * NullPointerException.
         */
        public EventEntityBuilder setCustomHandling(Boolean customHandling) {
            this.eventEntity.customHandling = customHandling;
            return this;
        }

        public EventEntityBuilder setDeviceId(String deviceId) {
            this.eventEntity.deviceId = deviceId;
            return this;
        }

        public EventEntityBuilder setType(String type) {
            this.eventEntity.type = type;
            return this;
        }

        public EventEntityBuilder setTime(long time) {
            this.eventEntity.time = time;
            return this;
        }

        public EventEntityBuilder setCustomHandling(boolean customHandling) {
            this.eventEntity.customHandling = customHandling;
            return this;
        }

        public EventEntityBuilder setAppOs(String appOs) {
            this.eventEntity.appOs = appOs;
            return this;
        }

        public EventEntityBuilder setExtras(String extras) {
            this.eventEntity.extras = extras;
            return this;
        }

        public EventEntity build() {
            return this.eventEntity;
        }
    }

    /**
     * Builds a new JSONObject on each call. putOpt skips null values, so null string fields are
     * omitted rather than written as null.
     */
    public JSONObject buildAsJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.data)) {
                try {
                    // Text starting with "[" is parsed as an array and anything else as an object.
                    // For example, "[1,2]" gives an array, "{"a":1}" gives an object, and "abc"
                    // fails and falls back to an empty string.
                    jsonObject.putOpt("data", this.data.startsWith("[") ? new JSONArray(this.data) : new JSONObject(this.data));
                } catch (JSONException e) {
                    e.printStackTrace();
                    jsonObject.putOpt("data", "");
                }
            } else {
                // Null or empty data still produces the key, with an empty string as its value.
                jsonObject.putOpt("data", "");
            }
            if (!TextUtils.isEmpty(this.extras)) {
                try {
                    // Unlike data, extras that fail to parse leave the key out altogether.
                    jsonObject.putOpt("extras", new JSONObject(this.extras));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // time and customHandling are primitives, so their keys are always present.
            jsonObject.putOpt("time", this.time);
            jsonObject.putOpt("customHandling", this.customHandling);
            jsonObject.putOpt("appOs", this.appOs);
            jsonObject.putOpt("type", this.type);
            jsonObject.putOpt("deviceId", this.deviceId);
            jsonObject.putOpt("authId", this.authId);
            // isbn is left out when it is empty as well as when it is null.
            if (!TextUtils.isEmpty(this.isbn)) {
                jsonObject.putOpt("isbn", this.isbn);
            }
            jsonObject.putOpt("customHandling", this.customHandling);
            // productId is sent under the key saxoProductId.
            jsonObject.putOpt("saxoProductId", this.productId);
            jsonObject.putOpt("productIdentifier", this.productIdentifier);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    protected EventEntity(Parcel in) {
        // A leading flag byte distinguishes a null id (0) from a present one (1), which is
        // followed by the int.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        userUUID = in.readString();
        data = in.readString();
        authId = in.readString();
        productId = in.readString();
        productIdentifier = in.readString();
        isbn = in.readString();
        deviceId = in.readString();
        type = in.readString();
        // customHandling travels as the text "true" or "false"; Boolean.valueOf turns it back, and
        // any other text reads as false.
        customHandling = Boolean.valueOf(in.readString());
        appOs = in.readString();
        time = in.readLong();
        extras = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        dest.writeString(userUUID);
        dest.writeString(data);
        dest.writeString(authId);
        dest.writeString(productId);
        dest.writeString(productIdentifier);
        dest.writeString(isbn);
        dest.writeString(deviceId);
        dest.writeString(type);
        dest.writeString(String.valueOf(customHandling));
        dest.writeString(appOs);
        dest.writeLong(time);
        dest.writeString(extras);
    }
}
