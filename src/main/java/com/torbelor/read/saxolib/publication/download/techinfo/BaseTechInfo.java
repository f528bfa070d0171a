/*
 * Holds a publication's technical metadata as Gson reads it from JSON: an id, total size and
 * length, a type and a list of chapters, plus a service error set separately. The JSON factory
 * parses into the chosen subclass, sorts the chapters by file order, rewrites each chapter's file
 * name and converts its time fields with SaxoLibUtils.convertToSeconds. It then stamps the
 * caller's uuid on the result. The other factory skips parsing and builds an empty instance
 * through the subclass's no-argument constructor.
 */
package com.torbelor.read.saxolib.publication.download.techinfo;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.torbelor.read.saxolib.publication.download.model.ServiceError;
import com.torbelor.read.saxolib.utils.SaxoLibUtils;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;

public abstract class BaseTechInfo {

    @SerializedName("uuid")
    String uuid;
    @SerializedName("totalSize")
    long totalSize;
    @SerializedName("totalLength")
    long totalLength;
    @SerializedName("type")
    String type;
    @SerializedName("chapters")
    List<Chapter> chapters;
    protected ServiceError error;

    BaseTechInfo() {
    }

    public ServiceError getError() {
        return error;
    }

    public void setError(final ServiceError error) {
        this.error = error;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public String getType() {
        return this.type;
    }

    public List<Chapter> getChapters() {
        return this.chapters;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setChapters(List<Chapter> chapters) {
        this.chapters = chapters;
    }

    /**
     * Expects JSON that describes a T, since its chapters are read straight after parsing.
     */
    public static <T extends BaseTechInfo> T buildTechInfo(final String jsonBytes, final Class<T> classOfT, final String uuid) {
        final Gson gson = new Gson();
        final T techInfo = gson.fromJson(jsonBytes, classOfT);

        if (techInfo.getChapters() != null) {
            // Uses Chapter.compareTo, so chapters come out in ascending fileOrder. The sort is
            // stable, so entries with equal order keep their JSON order.
            Collections.sort(techInfo.getChapters());
        }

        final List<Chapter> chapterList = techInfo.getChapters();
        if (chapterList != null && !chapterList.isEmpty()) {
            for (final Chapter chapter : chapterList) {
                // Removes every "audio/" in the name, not just a leading one. For example,
                // "audio/ch1.mp3" becomes "ch1.mp3". The chapter fields are package-private so
                // they can be changed in place here.
                chapter.fileName = chapter.fileName.replace("audio/", "");
                chapter.fileStart = SaxoLibUtils.convertToSeconds(chapter.fileStart);
                chapter.fileEnd = SaxoLibUtils.convertToSeconds(chapter.fileEnd);
                chapter.fileLength = SaxoLibUtils.convertToSeconds(chapter.fileLength);
            }
        }
        // Replaces any uuid that came from the JSON, so the result always carries the caller's id.
        techInfo.uuid = uuid;

        return techInfo;
    }

    /**
     * Returns null instead of throwing when T has no no-argument constructor or cannot be built.
     * The finally block puts the accessibility flag back on whichever constructor was found.
     */
    public static <T extends BaseTechInfo> T buildTechInfo(final Class<T> classOfT) {
        Constructor<T> construct = null;
        try {
            construct = classOfT.getDeclaredConstructor();
            construct.setAccessible(true);
            final T bt = construct.newInstance();
            return bt;
        } catch (Exception e) {
            return null;
        }finally {
            if(construct != null) {
                construct.setAccessible(false);
            }
        }
    }
}
