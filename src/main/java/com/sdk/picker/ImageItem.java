/*
 * Carries one image's path, name, size, MIME type and content Uri, and is Parcelable so it can
 * travel inside Intents or Bundles. writeToParcel and the Parcel constructor must handle the
 * fields in the same order (name, size, path, mimeType, uri), because Parcel reads are positional
 * and a mismatch would shift every later value.
 */
package com.sdk.picker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageItem implements Parcelable{
    public String path;
    public String name;
    public long size;
    public String mimeType;
    public Uri uri;

    public ImageItem(String name, long size, String path, String mimeType, Uri uri) {
        this.name = name;
        this.size = size;
        this.path = path;
        this.mimeType = mimeType;
        this.uri = uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public Uri getUri() {
        return uri;
    }



    /**
     * Compares the stored MIME type exactly, so a null type or a differently cased one such as
     * IMAGE/GIF is not treated as a GIF.
     */
    public boolean isGif() {
        return "image/gif".equals(this.mimeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeString(this.path);
        dest.writeString(this.mimeType);
        dest.writeParcelable(this.uri, flags);
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public ImageItem(Parcel in) {
        this.name = in.readString();
        this.size = in.readLong();
        this.path = in.readString();
        this.mimeType = in.readString();
        // Uri's class loader is passed so the Uri object can be unmarshalled; a null uri written
        // by writeParcelable reads back as null.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };
}
