/*
 * Rebuilds GwFilesVo objects from a Parcel through its protected Parcel constructor, which is
 * reachable because both classes share a package, and allocates typed arrays of the requested
 * size.
 */
package com.cn.melritia.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class GwFilesVoCreator implements Parcelable.Creator {
    @Override
    public GwFilesVo createFromParcel(Parcel source) {
        return new GwFilesVo(source);
    }

    @Override
    public GwFilesVo[] newArray(int size) {
        return new GwFilesVo[size];
    }
}
