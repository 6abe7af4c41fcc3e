/*
 * Carries a theme's title, resource string, image value and action code, and can be passed between
 * Android components as a Parcel. writeToParcel and the Parcel constructor must handle the four
 * fields in the same order (title, resource, img, actionCode), and CREATOR is what the framework
 * uses to rebuild instances from that stream.
 */
package com.rentalix.meetConfidant.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FjThemeEntity implements Parcelable {

    private String title;
    private String resource;
    private int actionCode;
    /**
     * The -1 initializer survives only in the constructor that does not set img: new
     * FjThemeEntity("Dark", "res", 3) leaves img at -1, while the other two constructors overwrite
     * it.
     */
    private int img = -1;

    public FjThemeEntity(int img, int actionCode) {
        this.img = img;
        this.actionCode = actionCode;
    }

    public int getActionCode() {
        return actionCode;
    }

    public int getImg() {
        return img;
    }

    public String getResource() {
        return resource;
    }

    public String getTitle() {
        return title;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so reordering these writes without reordering the reads
        // in the Parcel constructor would put values into the wrong fields.
        dest.writeString(this.title);
        dest.writeString(this.resource);
        dest.writeInt(this.img);
        dest.writeInt(this.actionCode);
    }

    public FjThemeEntity(String title, int img, int actionCode) {
        this.title = title;
        this.img = img;
        this.actionCode = actionCode;
    }

    public FjThemeEntity(String title, String resource, int actionCode) {
        this.title = title;
        this.resource = resource;
        this.actionCode = actionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected FjThemeEntity(Parcel in) {
        this.title = in.readString();
        this.resource = in.readString();
        this.img = in.readInt();
        this.actionCode = in.readInt();
    }

    public static final Creator<FjThemeEntity> CREATOR = new Creator<FjThemeEntity>() {
        @Override
        public FjThemeEntity createFromParcel(Parcel source) {
            return new FjThemeEntity(source);
        }

        @Override
        public FjThemeEntity[] newArray(int size) {
            return new FjThemeEntity[size];
        }
    };
}
