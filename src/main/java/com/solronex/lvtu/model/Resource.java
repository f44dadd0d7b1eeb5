/*
 * Identifies a resource by its Uri and packs three two-bit fields into one status byte: type,
 * file-system state and extension kind. All but the empty and copy constructors end in
 * Resource(Uri, byte), which sets the type, marks file-scheme Uris as existing and names the local
 * file from the Uri hash. Parcelling carries only the Uri and the type.
 */
package com.solronex.lvtu.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.solronex.lvtu.utils.ParcelUtils;

public class Resource implements Parcelable, BaseModel {
	public static final byte TYPE_ICON = 0X0; // 图标
	public static final byte TYPE_IMG = 0X1; // 其它所有图片
	public static final byte TYPE_OTHRE = 0X2; // 其它所有类型资源
	public static final byte TYPE_START = 0X3; // 开始界面图片
	public static final String ICON_PATH = "icon/%1$s.icon"; // 格式为 hash.icon
	public static final String IMG_PATH = "img/%1$s.img"; // 格式为 hash.img
	public static final String OTHER_PATH = "other/%1$s.other"; // 格式为 hash.other
	public static final String START_PATH = "start/%1$s.start"; // 格式为 hash.start
	public static final byte FS_NOT_EXIST = 0x1;
	public static final byte FS_EXIST = 0x2;
	public static final byte FS_UNKNOWN = 0x0;
	public static final byte EXT_GIF = 0x2;
	public static final byte EXT_OTHER = 0x1;
	public static final byte EXT_UNKNOWN = 0x0;

	/**
	 * STATUS_ values are bit offsets (0, 2, 4), not masks; setStatus and getStatus shift 0x3 by
	 * them to reach a field.
	 */
	public static final byte STATUS_TYPE = 0x0 << 0x0; // 资源类型标记位(00000011)
	public static final byte STATUS_FS = 0x1 << 0x1; // 文件系统存在状态标记位(00001100)
	public static final byte STATUS_EXT = 0x1 << 0x2; // 扩展格式的标记位(00110000)

	private String filename;
	private Uri resUri;
	private byte status;
	private int mOrientaion = -1;
	
	
	public Resource() {
	};

	public Resource(Parcel parcel) {
		// Reads in writeToParcel's order; the chained constructor recomputes filename and the
		// file-scheme bits.
		this(ParcelUtils.readFromParcel(parcel, Uri.class), parcel.readByte());
	}

	@SuppressWarnings("deprecation")
	public Resource(Resource res) {
		this.resUri = res.getUri();
		this.status = res.getStatus();
		this.filename = res.getFileName();
	}

	public Resource(String uriString) {
		this(uriString, uriString, TYPE_IMG);
	}

	@SuppressWarnings("deprecation")
	public Resource(String uriString, byte resType) {
		this(uriString, uriString, resType);
	}

	// tmpString占位，无实际意义，用于规避同签名构造器
	Resource(String uriString, String tmpString, byte resType) {
		this(Uri.parse(uriString), resType);
	}

	public Resource(Uri uri) {
		this(uri, TYPE_ICON);
	}

	public Resource(Uri uri, byte resType) {
		this.resUri = uri;
		setStatus(STATUS_TYPE, resType);
		if ("file".equals(uri.getScheme())) {
			setStatus(STATUS_FS, FS_EXIST);
			setStatus(STATUS_EXT, EXT_OTHER);
		}
		// Equal Uris give the same path; for example, hash 12345 as TYPE_IMG gives img/12345.img.
		// Any other type leaves filename null.
		switch (resType) {
		case TYPE_ICON:
			this.filename = String.format(ICON_PATH, this.hashCode());
			break;
		case TYPE_IMG:
			this.filename = String.format(IMG_PATH, this.hashCode());
			break;
		case TYPE_OTHRE:
			this.filename = String.format(OTHER_PATH, this.hashCode());
			break;
		case TYPE_START:
			this.filename = String.format(START_PATH, this.hashCode());
			break;
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public byte setStatus(byte masked, byte value) {
		// Clears the two bits at offset masked and ORs in value, which must be 0..3 to stay inside
		// its field; a file Uri of TYPE_IMG ends at 1 | 2<<2 | 1<<4 = 25.
		return this.status = (byte) ((status & (~(0x3 << masked))) | ((value) << masked));
	}

	public byte getStatus(byte masked) {
		// With status 25, getStatus(STATUS_FS) is (25 & 12) >> 2 = 2, which is FS_EXIST.
		return (byte) ((status & (0x3 << masked)) >> masked);
	}

	public byte getStatus() {
		return status;
	}

	@Override
	public int hashCode() {
		return this.resUri.hashCode();
	}

	public boolean equals(Resource obj) {
		// Equality is by Uri hash code; as an overload taking Resource, it does not replace
		// Object.equals.
		return null == obj ? false : obj.hashCode() == this.hashCode();
	}

	public String getFileName() {
		return filename;
	}

	public String getUriString() {
		return resUri.toString();
	}

	public Uri getUri() {
		return resUri;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		ParcelUtils.writeToParcel(dest, resUri);
		// File-system and extension bits set after construction are not written, so they are lost
		// across a parcel.
		dest.writeByte(getStatus(STATUS_TYPE));
	}

	public static final Parcelable.Creator<Resource> CREATOR = new ResourceCreator();

	public int getOrientaion() {
		return mOrientaion;
	}

	public void setOrientaion(int orientaion) {
		this.mOrientaion = orientaion;
	}

}
