/*
 * Parcelable holder for a set of publications, a tab position, an optional service error and a
 * local flag. Each constructor sets only the fields it takes; the others stay at tabPosition 0,
 * serviceError null and local false. writeToParcel and the parcel constructor must handle the
 * fields in the same order. A leading byte marks whether the set is null, so a null set and an
 * empty set stay distinct.
 */
package com.torbelor.read.saxolib.publication.operation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbelor.read.saxolib.publication.download.model.ServiceError;
import com.torbelor.read.saxolib.publication.model.Publication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ShelfInfo implements Parcelable {

    private Set<Publication> publications;
    private int tabPosition;
    private ServiceError serviceError;
    private boolean local;

    public ShelfInfo(Set<Publication> publications) {
        this.publications = publications;
    }

    public ShelfInfo(Set<Publication> publications, boolean local) {
        this.publications = publications;
        this.local = local;
    }

    public ShelfInfo(Set<Publication> publications, ServiceError serviceError) {
        this.publications = publications;
        this.serviceError = serviceError;
    }

    public ShelfInfo(Set<Publication> publications, ServiceError serviceError, int tabPosition) {
        this.publications = publications;
        this.serviceError = serviceError;
        this.tabPosition = tabPosition;
    }

    public ShelfInfo(Set<Publication> publications, boolean local, int tabPosition) {
        this.publications = publications;
        this.tabPosition = tabPosition;
        this.local = local;
    }

    public Set<Publication> getPublications() {
        return publications;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public ServiceError getServiceError() {
        return serviceError;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.publications == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Parcel writes lists, not sets, so the set is copied into a list. The order on the
            // wire follows the set's iteration order.
            dest.writeList(new ArrayList<>(this.publications));
        }
        dest.writeValue(this.serviceError);
        dest.writeInt(this.tabPosition);
        dest.writeByte(this.local ? (byte) 1 : (byte) 0);
    }

    public boolean isLocal() {
        return local;
    }

    @SuppressWarnings("unchecked")
    protected ShelfInfo(Parcel in) {
        // Byte 1 means a list follows. The list is read into a temporary list and rebuilt as a
        // HashSet, so the original set type and order are lost, and publications that compare
        // equal collapse into one.
        if (in.readByte() == 1) {
            this.publications = new HashSet<>();
            List<Publication> p = new ArrayList<>();

            in.readList(p, Publication.class.getClassLoader());

            this.publications.addAll(p);
            p.clear();
        } else {
            this.publications = null;
        }
        // Must keep writeToParcel's order after the publications: error, tab position, then the
        // local byte, where any non-zero value reads as true.
        this.serviceError = (ServiceError) in.readValue(ServiceError.class.getClassLoader());
        this.tabPosition = in.readInt();
        this.local = in.readByte() != 0;
    }

    public static final Creator<ShelfInfo> CREATOR = new Creator<ShelfInfo>() {
        @Override
        public ShelfInfo createFromParcel(Parcel source) {
            return new ShelfInfo(source);
        }

        @Override
        public ShelfInfo[] newArray(int size) {
            return new ShelfInfo[size];
        }
    };
}
