/*
 * Tech info that can be parcelled and looks up chapters by file name. The parcel holds the type,
 * size, length, a presence byte and the chapter list, then the error. The reading constructor
 * follows that order and sorts the chapters by fileOrder again. The uuid is not written, so an
 * instance rebuilt from a parcel has a null uuid.
 */
package com.torbelor.read.saxolib.publication.download.techinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbelor.read.saxolib.publication.download.model.ServiceError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FetchTechInfo extends BaseTechInfo implements Parcelable {

    public boolean hasChapters(){
        return chapters != null && !chapters.isEmpty();
    }

    public FetchTechInfo(){
        super();
    }

    /**
     * Matches by substring in either direction, so "ch1.mp3" matches a saved "/x/ch1.mp3" and the
     * reverse also holds. The first match in list order wins. A null name or no match falls back
     * to the first chapter.
     */
    public Chapter getChapterBySavedPosition(String filename) {
        if(!hasChapters()) {
            return null;
        }
        if (filename == null) {
            return chapters.get(0);
        }
        for (final Chapter c : chapters) {
            final String chapterFile = c.fileName;
            if (chapterFile.contains(filename) || filename.contains(chapterFile)) {
                return c;
            }
        }
        return chapters.get(0);
    }

    private FetchTechInfo(Parcel in) {
        this.type = in.readString();
        this.totalSize = in.readLong();
        this.totalLength = in.readLong();
        // The presence byte lets a null list come back as null, while an empty list comes back
        // empty.
        if (in.readByte() == 0x01) {
            this.chapters = new ArrayList<Chapter>();
            in.readList(this.chapters, Chapter.class.getClassLoader());
            Collections.sort(this.chapters, new ChapterComparator());
        } else {
            this.chapters = null;
        }
        error =(ServiceError) in.readValue(ServiceError.class.getClassLoader());
    }

    /**
     * Declared over BaseTechInfo, but every instance it creates is a FetchTechInfo.
     */
    public static final Parcelable.Creator<BaseTechInfo> CREATOR = new Parcelable.Creator<BaseTechInfo>() {
        @Override
        public BaseTechInfo createFromParcel(Parcel in) {
            return new FetchTechInfo(in);
        }

        @Override
        public BaseTechInfo[] newArray(int size) {
            return new FetchTechInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.totalLength);
        if (this.chapters == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.chapters);
        }
        dest.writeValue(error);
    }

    public class ChapterComparator implements Comparator<Chapter> {
        @Override
        public int compare(Chapter a, Chapter b) {
            // Orders by ascending fileOrder, matching Chapter.compareTo for ordinary order values.
            return (a.getFileOrder() - b.getFileOrder() );
        }
    }
}
