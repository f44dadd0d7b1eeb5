/*
 * Holds one feed record read from protocol buffer wire format: 23 optional fields (ids, names,
 * URLs, coordinates, status, a time value, a description), each with one presence bit in
 * bitField0_. Every static parseFrom and parseDelimitedFrom overload gets a fresh builder from
 * newBuilder, merges the input into it and calls buildParsed. On output, writeTo first runs
 * getSerializedSize, then writes each field whose bit is set, in ascending field-number order, and
 * finally any unknown fields. Each string field lives in an Object slot holding either a String or
 * a ByteString, converted lazily in whichever direction a caller needs, with the result cached
 * back into the slot.
 */
package com.solronex.lvtu.protobean;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Message type with one accessor pair per field: hasX reports the presence bit and getX returns
 * the stored value. Its descriptor and accessor table come from static members of FeedProcess, and
 * its default instance is shared by every caller.
 */
public final  class FeedProcess$FeedResponse extends
        GeneratedMessage
        implements FeedProcess$FeedResponseOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use newBuilder() to construct.
    FeedProcess$FeedResponse(FeedProcess$FeedResponse$Builder builder) {
        // The base class takes its state, such as unknown fields, from the builder; the field
        // values of this message are not assigned in this constructor.
        super(builder);
    }

    /**
     * Used only by the static initializer to create the default instance. It assigns nothing, so
     * the Object string slots stay null until initFields runs.
     */
    private FeedProcess$FeedResponse(boolean noInit) {
    }

    /**
     * Single shared instance, assigned once in the static block at the bottom of the class. It has
     * no presence bits set, so every hasX returns false on it.
     */
    private static final  FeedProcess$FeedResponse defaultInstance;

    public static FeedProcess$FeedResponse getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * The instance form returns the same shared object as getDefaultInstance, not a fresh empty
     * message.
     */
    public final FeedProcess$FeedResponse getDefaultInstanceForType() {
        return defaultInstance;
    }

    public static final Descriptor
    getDescriptor() {
        // The descriptor is a static member of the outer FeedProcess class, so that class must be
        // loaded and initialized before this call returns a usable value.
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedResponse_descriptor;
    }

    protected final FieldAccessorTable
    internalGetFieldAccessorTable() {
        // The GeneratedMessage base class uses this table to reach fields by descriptor rather
        // than through the typed getters.
        return FeedProcess.internal_static_com_solronex_lvtu_protobean_feed_FeedResponse_fieldAccessorTable;
    }

    /**
     * Presence bits: field number n uses bit 1 << (n - 1). For example, addressName (field 10) is
     * 0x200 and feedUrl (field 23) is 0x400000. A getter still returns its stored value when the
     * bit is clear, so use hasX to tell an absent field from a zero or empty one.
     */
    int bitField0_;
    // optional int64 livePicId = 1;
    public static final int LIVEPICID_FIELD_NUMBER = 1;
    /**
     * Holds 0 when absent on the default instance. On the wire it is a varint, so a negative value
     * takes ten bytes.
     */
    long livePicId_;

    public  final boolean hasLivePicId() {
        return (bitField0_ & 0x00000001) == 0x00000001;
    }

    public  final long getLivePicId() {
        return livePicId_;
    }

    // optional string headUrl = 2;
    public static final int HEADURL_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a ByteString, and both getters below may switch which one is
     * stored. Code that reads the slot directly must handle both types.
     */
    Object headUrl_;

    public  final boolean hasHeadUrl() {
        return (bitField0_ & 0x00000002) == 0x00000002;
    }

    /**
     * On a String, returns it as is. On a ByteString, decodes it as UTF-8 and caches the String
     * only when the bytes are valid UTF-8. Invalid bytes therefore stay stored raw and are written
     * back unchanged, but each call decodes them again and returns text with replacement
     * characters.
     */
    public  final String getHeadUrl() {
        Object ref = headUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                headUrl_ = s;
            }
            return s;
        }
    }

    /**
     * Encodes a stored String to UTF-8 once and stores the ByteString in its place, so writeTo and
     * getSerializedSize do not encode again. A later getHeadUrl call turns it back into a String,
     * because bytes made from a String are always valid UTF-8.
     */
    private ByteString getHeadUrlBytes() {
        Object ref = headUrl_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            headUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional int64 userId = 3;
    public static final int USERID_FIELD_NUMBER = 3;
    long userId_;

    public  final boolean hasUserId() {
        return (bitField0_ & 0x00000004) == 0x00000004;
    }

    public  final long getUserId() {
        return userId_;
    }

    // optional string nickName = 4;
    public static final int NICKNAME_FIELD_NUMBER = 4;
    /**
     * Same String-or-ByteString slot as headUrl_, and its getters follow the same caching rules.
     */
    Object nickName_;

    public  final boolean hasNickName() {
        return (bitField0_ & 0x00000008) == 0x00000008;
    }

    /**
     * Caches the decoded String only for valid UTF-8. Otherwise the raw bytes stay stored and are
     * decoded on every call.
     */
    public  final String getNickName() {
        Object ref = nickName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                nickName_ = s;
            }
            return s;
        }
    }

    /**
     * Replaces a stored String with its UTF-8 bytes, which size computation and writing use.
     */
    private ByteString getNickNameBytes() {
        Object ref = nickName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            nickName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string url = 5;
    public static final int URL_FIELD_NUMBER = 5;
    /**
     * String-or-ByteString slot for field 5. It switches form exactly as headUrl_ does.
     */
    Object url_;

    public  final boolean hasUrl() {
        return (bitField0_ & 0x00000010) == 0x00000010;
    }

    public  final String getUrl() {
        Object ref = url_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                url_ = s;
            }
            return s;
        }
    }

    /**
     * Used only by serialization. After it runs, the slot holds bytes until getUrl is called
     * again.
     */
    private ByteString getUrlBytes() {
        Object ref = url_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            url_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string minUrl = 6;
    public static final int MINURL_FIELD_NUMBER = 6;
    /**
     * String-or-ByteString slot for field 6, switched lazily by the two methods below.
     */
    Object minUrl_;

    public  final boolean hasMinUrl() {
        return (bitField0_ & 0x00000020) == 0x00000020;
    }

    public  final String getMinUrl() {
        Object ref = minUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                minUrl_ = s;
            }
            return s;
        }
    }

    private ByteString getMinUrlBytes() {
        Object ref = minUrl_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            minUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional double lng = 7;
    public static final int LNG_FIELD_NUMBER = 7;
    /**
     * Written as a fixed eight-byte double, not a varint. With its one-byte tag (7 << 3 | 1 = 57),
     * computeDoubleSize(7, x) is 9 for any value.
     */
    double lng_;

    public  final boolean hasLng() {
        return (bitField0_ & 0x00000040) == 0x00000040;
    }

    public  final double getLng() {
        return lng_;
    }

    // optional double lat = 8;
    public static final int LAT_FIELD_NUMBER = 8;
    /**
     * Same fixed encoding as lng_, so it is always 9 bytes when present (tag 8 << 3 | 1 = 65).
     */
    double lat_;

    public  final boolean hasLat() {
        return (bitField0_ & 0x00000080) == 0x00000080;
    }

    public  final double getLat() {
        return lat_;
    }

    // optional int64 addressId = 9;
    public static final int ADDRESSID_FIELD_NUMBER = 9;
    long addressId_;

    public  final boolean hasAddressId() {
        return (bitField0_ & 0x00000100) == 0x00000100;
    }

    public  final long getAddressId() {
        return addressId_;
    }

    // optional string addressName = 10;
    public static final int ADDRESSNAME_FIELD_NUMBER = 10;
    /**
     * String-or-ByteString slot for field 10 (presence bit 0x200), handled like headUrl_.
     */
    Object addressName_;

    public  final boolean hasAddressName() {
        return (bitField0_ & 0x00000200) == 0x00000200;
    }

    public  final String getAddressName() {
        Object ref = addressName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                addressName_ = s;
            }
            return s;
        }
    }

    private ByteString getAddressNameBytes() {
        Object ref = addressName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            addressName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional int32 addressType = 11;
    public static final int ADDRESSTYPE_FIELD_NUMBER = 11;
    /**
     * int32 varint. Non-negative values under 128 take one byte, while a negative value is
     * sign-extended to ten bytes.
     */
    int addressType_;

    public  final boolean hasAddressType() {
        return (bitField0_ & 0x00000400) == 0x00000400;
    }

    public  final int getAddressType() {
        return addressType_;
    }

    // optional int64 continentId = 12;
    public static final int CONTINENTID_FIELD_NUMBER = 12;
    long continentId_;

    public  final boolean hasContinentId() {
        return (bitField0_ & 0x00000800) == 0x00000800;
    }

    public  final long getContinentId() {
        return continentId_;
    }

    // optional string continentName = 13;
    public static final int CONTINENTNAME_FIELD_NUMBER = 13;
    /**
     * String-or-ByteString slot for field 13, converted lazily by the getters below.
     */
    Object continentName_;

    public  final boolean hasContinentName() {
        return (bitField0_ & 0x00001000) == 0x00001000;
    }

    public  final String getContinentName() {
        Object ref = continentName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                continentName_ = s;
            }
            return s;
        }
    }

    private ByteString getContinentNameBytes() {
        Object ref = continentName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            continentName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional int64 countryId = 14;
    public static final int COUNTRYID_FIELD_NUMBER = 14;
    long countryId_;

    public  final boolean hasCountryId() {
        return (bitField0_ & 0x00002000) == 0x00002000;
    }

    public  final long getCountryId() {
        return countryId_;
    }

    // optional string countryName = 15;
    public static final int COUNTRYNAME_FIELD_NUMBER = 15;
    /**
     * String-or-ByteString slot for field 15, converted lazily by the getters below.
     */
    Object countryName_;

    public  final boolean hasCountryName() {
        return (bitField0_ & 0x00004000) == 0x00004000;
    }

    public  final String getCountryName() {
        Object ref = countryName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                countryName_ = s;
            }
            return s;
        }
    }

    private ByteString getCountryNameBytes() {
        Object ref = countryName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            countryName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional int64 provinceId = 16;
    public static final int PROVINCEID_FIELD_NUMBER = 16;
    /**
     * Field 16 is the first field whose tag needs two bytes: (16 << 3) = 128 does not fit in one
     * varint byte. Every field from here on costs an extra byte of overhead.
     */
    long provinceId_;

    public  final boolean hasProvinceId() {
        return (bitField0_ & 0x00008000) == 0x00008000;
    }

    public  final long getProvinceId() {
        return provinceId_;
    }

    // optional string provinceName = 17;
    public static final int PROVINCENAME_FIELD_NUMBER = 17;
    /**
     * String-or-ByteString slot for field 17. Its presence bit 0x10000 is the first bit above the
     * low sixteen.
     */
    Object provinceName_;

    public  final boolean hasProvinceName() {
        return (bitField0_ & 0x00010000) == 0x00010000;
    }

    public  final String getProvinceName() {
        Object ref = provinceName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                provinceName_ = s;
            }
            return s;
        }
    }

    private ByteString getProvinceNameBytes() {
        Object ref = provinceName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            provinceName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional int64 cityId = 18;
    public static final int CITYID_FIELD_NUMBER = 18;
    long cityId_;

    public  final boolean hasCityId() {
        return (bitField0_ & 0x00020000) == 0x00020000;
    }

    public  final long getCityId() {
        return cityId_;
    }

    // optional string cityName = 19;
    public static final int CITYNAME_FIELD_NUMBER = 19;
    /**
     * String-or-ByteString slot for field 19, converted lazily by the getters below.
     */
    Object cityName_;

    public  final boolean hasCityName() {
        return (bitField0_ & 0x00040000) == 0x00040000;
    }

    public  final String getCityName() {
        Object ref = cityName_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                cityName_ = s;
            }
            return s;
        }
    }

    private ByteString getCityNameBytes() {
        Object ref = cityName_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            cityName_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional int32 status = 20;
    public static final int STATUS_FIELD_NUMBER = 20;
    int status_;

    public  final boolean hasStatus() {
        return (bitField0_ & 0x00080000) == 0x00080000;
    }

    public  final int getStatus() {
        return status_;
    }

    // optional int64 shotTimeMs = 21;
    public static final int SHOTTIMEMS_FIELD_NUMBER = 21;
    /**
     * int64 varint. The unit is not checked or changed anywhere in this class.
     */
    long shotTimeMs_;

    public  final boolean hasShotTimeMs() {
        return (bitField0_ & 0x00100000) == 0x00100000;
    }

    public  final long getShotTimeMs() {
        return shotTimeMs_;
    }

    // optional string desc = 22;
    public static final int DESC_FIELD_NUMBER = 22;
    /**
     * String-or-ByteString slot for field 22, converted lazily by the getters below.
     */
    Object desc_;

    public  final boolean hasDesc() {
        return (bitField0_ & 0x00200000) == 0x00200000;
    }

    public  final String getDesc() {
        Object ref = desc_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                desc_ = s;
            }
            return s;
        }
    }

    private ByteString getDescBytes() {
        Object ref = desc_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            desc_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    // optional string feed_url = 23;
    public static final int FEED_URL_FIELD_NUMBER = 23;
    /**
     * The wire name is feed_url while the Java names use camel case, but the field number (23) and
     * the bit (0x400000) are what the wire format uses.
     */
    Object feedUrl_;

    public  final boolean hasFeedUrl() {
        return (bitField0_ & 0x00400000) == 0x00400000;
    }

    public  final String getFeedUrl() {
        Object ref = feedUrl_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            if (Internal.isValidUtf8(bs)) {
                feedUrl_ = s;
            }
            return s;
        }
    }

    private ByteString getFeedUrlBytes() {
        Object ref = feedUrl_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8((String) ref);
            feedUrl_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Sets every slot to zero or to the empty String. Without this, the Object slots stay null,
     * and any string getter would throw NullPointerException when it casts and decodes null.
     */
    private void initFields() {
        livePicId_ = 0L;
        headUrl_ = "";
        userId_ = 0L;
        nickName_ = "";
        url_ = "";
        minUrl_ = "";
        lng_ = 0D;
        lat_ = 0D;
        addressId_ = 0L;
        addressName_ = "";
        addressType_ = 0;
        continentId_ = 0L;
        continentName_ = "";
        countryId_ = 0L;
        countryName_ = "";
        provinceId_ = 0L;
        provinceName_ = "";
        cityId_ = 0L;
        cityName_ = "";
        status_ = 0;
        shotTimeMs_ = 0L;
        desc_ = "";
        feedUrl_ = "";
    }

    /**
     * -1 means not yet computed and 1 means initialized. No other value is ever stored here.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * The message has no required fields, so this always returns true. It stores 1 the first time
     * and reads that back afterwards.
     */
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
            return isInitialized == 1;

        memoizedIsInitialized = 1;
        return true;
    }

    public final void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        // Called for its side effects. On the first call it converts every present string field to
        // its cached ByteString form and stores the memoized size, so the writes below reuse those
        // bytes.
        getSerializedSize();
        // A field is written only when its presence bit is set. A field set to 0 with its bit on
        // is still written, and a field with its bit off is skipped whatever it holds.
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            output.writeInt64(1, livePicId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            output.writeBytes(2, getHeadUrlBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            output.writeInt64(3, userId_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            output.writeBytes(4, getNickNameBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            output.writeBytes(5, getUrlBytes());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            output.writeBytes(6, getMinUrlBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            output.writeDouble(7, lng_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            output.writeDouble(8, lat_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            output.writeInt64(9, addressId_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            output.writeBytes(10, getAddressNameBytes());
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            output.writeInt32(11, addressType_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            output.writeInt64(12, continentId_);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            output.writeBytes(13, getContinentNameBytes());
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
            output.writeInt64(14, countryId_);
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
            output.writeBytes(15, getCountryNameBytes());
        }
        if (((bitField0_ & 0x00008000) == 0x00008000)) {
            // Writes a two-byte tag followed by the varint value. For provinceId 5, that is three
            // bytes in all.
            output.writeInt64(16, provinceId_);
        }
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
            output.writeBytes(17, getProvinceNameBytes());
        }
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
            output.writeInt64(18, cityId_);
        }
        if (((bitField0_ & 0x00040000) == 0x00040000)) {
            output.writeBytes(19, getCityNameBytes());
        }
        if (((bitField0_ & 0x00080000) == 0x00080000)) {
            output.writeInt32(20, status_);
        }
        if (((bitField0_ & 0x00100000) == 0x00100000)) {
            output.writeInt64(21, shotTimeMs_);
        }
        if (((bitField0_ & 0x00200000) == 0x00200000)) {
            output.writeBytes(22, getDescBytes());
        }
        if (((bitField0_ & 0x00400000) == 0x00400000)) {
            output.writeBytes(23, getFeedUrlBytes());
        }
        // Unknown fields are appended last, so fields this type does not declare survive a parse
        // and write round trip.
        getUnknownFields().writeTo(output);
    }

    /**
     * -1 marks a size not yet computed. Nothing in this class changes field values after
     * construction, so a size computed once stays valid.
     */
    private int memoizedSerializedSize = -1;

    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        // Returns the cached total at once. Only the first call walks the fields and converts
        // strings to bytes.
        if (size != -1) return size;

        size = 0;
        if (((bitField0_ & 0x00000001) == 0x00000001)) {
            // Tag byte plus varint value. For example, livePicId 300 gives 1 + 2 = 3 bytes, and
            // livePicId -1 gives 1 + 10 = 11.
            size += CodedOutputStream.computeInt64Size(1, livePicId_);
        }
        if (((bitField0_ & 0x00000002) == 0x00000002)) {
            // Tag, then a length varint, then the bytes. For example, headUrl "abc" gives 1 + 1 +
            // 3 = 5 bytes.
            size += CodedOutputStream.computeBytesSize(2, getHeadUrlBytes());
        }
        if (((bitField0_ & 0x00000004) == 0x00000004)) {
            size += CodedOutputStream.computeInt64Size(3, userId_);
        }
        if (((bitField0_ & 0x00000008) == 0x00000008)) {
            size += CodedOutputStream.computeBytesSize(4, getNickNameBytes());
        }
        if (((bitField0_ & 0x00000010) == 0x00000010)) {
            size += CodedOutputStream.computeBytesSize(5, getUrlBytes());
        }
        if (((bitField0_ & 0x00000020) == 0x00000020)) {
            size += CodedOutputStream.computeBytesSize(6, getMinUrlBytes());
        }
        if (((bitField0_ & 0x00000040) == 0x00000040)) {
            size += CodedOutputStream.computeDoubleSize(7, lng_);
        }
        if (((bitField0_ & 0x00000080) == 0x00000080)) {
            size += CodedOutputStream.computeDoubleSize(8, lat_);
        }
        if (((bitField0_ & 0x00000100) == 0x00000100)) {
            size += CodedOutputStream.computeInt64Size(9, addressId_);
        }
        if (((bitField0_ & 0x00000200) == 0x00000200)) {
            size += CodedOutputStream.computeBytesSize(10, getAddressNameBytes());
        }
        if (((bitField0_ & 0x00000400) == 0x00000400)) {
            size += CodedOutputStream.computeInt32Size(11, addressType_);
        }
        if (((bitField0_ & 0x00000800) == 0x00000800)) {
            size += CodedOutputStream.computeInt64Size(12, continentId_);
        }
        if (((bitField0_ & 0x00001000) == 0x00001000)) {
            size += CodedOutputStream.computeBytesSize(13, getContinentNameBytes());
        }
        if (((bitField0_ & 0x00002000) == 0x00002000)) {
            size += CodedOutputStream.computeInt64Size(14, countryId_);
        }
        if (((bitField0_ & 0x00004000) == 0x00004000)) {
            size += CodedOutputStream.computeBytesSize(15, getCountryNameBytes());
        }
        if (((bitField0_ & 0x00008000) == 0x00008000)) {
            size += CodedOutputStream.computeInt64Size(16, provinceId_);
        }
        if (((bitField0_ & 0x00010000) == 0x00010000)) {
            size += CodedOutputStream.computeBytesSize(17, getProvinceNameBytes());
        }
        if (((bitField0_ & 0x00020000) == 0x00020000)) {
            size += CodedOutputStream.computeInt64Size(18, cityId_);
        }
        if (((bitField0_ & 0x00040000) == 0x00040000)) {
            size += CodedOutputStream.computeBytesSize(19, getCityNameBytes());
        }
        if (((bitField0_ & 0x00080000) == 0x00080000)) {
            size += CodedOutputStream.computeInt32Size(20, status_);
        }
        if (((bitField0_ & 0x00100000) == 0x00100000)) {
            size += CodedOutputStream.computeInt64Size(21, shotTimeMs_);
        }
        if (((bitField0_ & 0x00200000) == 0x00200000)) {
            size += CodedOutputStream.computeBytesSize(22, getDescBytes());
        }
        if (((bitField0_ & 0x00400000) == 0x00400000)) {
            size += CodedOutputStream.computeBytesSize(23, getFeedUrlBytes());
        }
        // Counting unknown fields here keeps this total equal to the number of bytes writeTo
        // actually emits.
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    protected final Object writeReplace()
            throws java.io.ObjectStreamException {
        // Java serialization goes through the replacement object supplied by GeneratedMessage, not
        // through this object's fields.
        return super.writeReplace();
    }

    public static FeedProcess$FeedResponse parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Malformed input surfaces as InvalidProtocolBufferException from the merge step, and the
        // other overloads follow the same route.
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static FeedProcess$FeedResponse parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        // The extension registry is passed through to the merge step. This message declares no
        // extensions of its own.
        return newBuilder().mergeFrom(data, extensionRegistry)
                .buildParsed();
    }

    public static FeedProcess$FeedResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data).buildParsed();
    }

    public static FeedProcess$FeedResponse parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return newBuilder().mergeFrom(data, extensionRegistry)
                .buildParsed();
    }

    /**
     * Reads until the end of the stream with no length prefix, so one stream holds exactly one
     * message. Use parseDelimitedFrom to read several messages in sequence.
     */
    public static FeedProcess$FeedResponse parseFrom(InputStream input)
            throws IOException {
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static FeedProcess$FeedResponse parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
    }

    /**
     * Expects a varint length prefix before each message. mergeDelimitedFrom returns false when
     * the stream ends before any message starts, so null here means end of input, not a parse
     * error.
     */
    public static FeedProcess$FeedResponse parseDelimitedFrom(InputStream input)
            throws IOException {
        FeedProcess$FeedResponse$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    /**
     * Same null-at-end-of-input contract as the overload above, with extensions resolved through
     * the given registry.
     */
    public static FeedProcess$FeedResponse parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        FeedProcess$FeedResponse$Builder builder = newBuilder();
        if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
            return builder.buildParsed();
        } else {
            return null;
        }
    }

    public static FeedProcess$FeedResponse parseFrom(
            CodedInputStream input)
            throws IOException {
        // Reads from the stream's current position until it ends or a zero tag is seen. The stream
        // stays open, and its position is left after the data consumed.
        return newBuilder().mergeFrom(input).buildParsed();
    }

    public static FeedProcess$FeedResponse parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return newBuilder().mergeFrom(input, extensionRegistry)
                .buildParsed();
    }

    public static FeedProcess$FeedResponse$Builder newBuilder() {
        // Each call returns a new, independent builder. Nothing is shared between builders except
        // the default instance they start from.
        return FeedProcess$FeedResponse$Builder.create();
    }

    public final FeedProcess$FeedResponse$Builder newBuilderForType() {
        return newBuilder();
    }

    public static FeedProcess$FeedResponse$Builder newBuilder(FeedProcess$FeedResponse prototype) {
        // Starts from an empty builder and merges the prototype into it, so only fields whose
        // presence bits are set in the prototype are copied.
        return newBuilder().mergeFrom(prototype);
    }

    public final FeedProcess$FeedResponse$Builder toBuilder() {
        // The returned builder holds a copy of this message's present fields. Changes to it leave
        // this instance untouched.
        return newBuilder(this);
    }

    protected final FeedProcess$FeedResponse$Builder newBuilderForType(
            BuilderParent parent) {
        // Used by the base class when this message is edited inside an enclosing builder, so
        // changes can be reported to that parent.
        return new FeedProcess$FeedResponse$Builder(parent);
    }

    static {
        // Runs once when the class is loaded. The noInit constructor leaves the string slots null.
        defaultInstance = new FeedProcess$FeedResponse(true);
        // Must follow construction. Otherwise the default instance's string getters would hit null
        // slots and throw.
        defaultInstance.initFields();
    }

}
