/*
 * Carries one audio player notification between components: an event Type plus the publication,
 * error text, previous, current and buffered positions and a seek direction. Instances are
 * assembled through the nested Builder or rebuilt from a Parcel by CREATOR, so they can be passed
 * through Android parcels. writeToParcel and the Parcel constructor must keep their fields in the
 * same order.
 */
package com.torbelor.read.audio.player.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torbelor.read.saxolib.publication.model.Publication;

import java.io.Serializable;

public class AudioPlayerEvent implements Parcelable
{
    private Type type;
    private Publication publication;
    private String error;
    private int previousPosition;
    private int currentPosition;
    private boolean forward;
    private int buffPosition;


    /**
     * Private so that outside code obtains events only through Builder or CREATOR.
     */
    private AudioPlayerEvent()
    {
    }


    public Type getType()
    {
        return this.type;
    }

    public Publication getPublication()
    {
        return this.publication;
    }

    public String getError()
    {
        return this.error;
    }

    public int getPreviousPosition()
    {
        return this.previousPosition;
    }

    public int getCurrentPosition()
    {
        return this.currentPosition;
    }

    public boolean isForward()
    {
        return this.forward;
    }

    public int getBuffPosition()
    {
        return buffPosition;
    }

    /**
     * Rebuilds events from parcels written by writeToParcel; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<AudioPlayerEvent> CREATOR = new Creator<AudioPlayerEvent>()
    {
        @Override
        public AudioPlayerEvent createFromParcel(Parcel in)
        {
            return new AudioPlayerEvent(in);
        }

        @Override
        public AudioPlayerEvent[] newArray(int size)
        {
            return new AudioPlayerEvent[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them: type, publication, error,
     * previous, current and buffered position, then the forward flag; reordering either side
     * shifts every later value.
     */
    protected AudioPlayerEvent(Parcel in)
    {
        type = (Type) in.readValue(Type.class.getClassLoader());
        publication = (Publication) in.readValue(Publication.class.getClassLoader());
        error = in.readString();
        previousPosition = in.readInt();
        currentPosition = in.readInt();
        buffPosition = in.readInt();
        // The flag travels as one byte, and any non-zero byte reads back as true.
        forward = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(type);
        dest.writeValue(publication);
        dest.writeString(error);
        dest.writeInt(previousPosition);
        dest.writeInt(currentPosition);
        dest.writeInt(buffPosition);
        dest.writeByte((byte) (forward ? 1 : 0));
    }


    /**
     * The enum is Serializable, which lets Parcel.writeValue store it without custom parceling
     * code.
     */
    public enum Type implements Serializable
    {
        AUDIO_LOADED,
        AUDIO_UNLOADED,
        PLAYBACK_STARTED,
        PLAYBACK_STOPPED,
        PROGRESS_CHANGED,
        SEEK_OCCURRED,
        TICK_OCCURRED,
        FINISHED,
        ERROR,
        CANCELLED,
        BUFFERING_STARTED,
        BUFFERING_FINISHED,
        ADD_USER_BOOKMARK
    }

    public static class Builder
    {
        /**
         * build returns this same instance rather than a copy, so setters called after build, or a
         * reused Builder, change events already handed out.
         */
        private AudioPlayerEvent playerEvent = new AudioPlayerEvent();


        public Builder setType(Type type)
        {
            playerEvent.type = type;
            return this;
        }

        public Builder setPublication(Publication publication)
        {
            playerEvent.publication = publication;
            return this;
        }

        public Builder setError(String error)
        {
            playerEvent.error = error;
            return this;
        }

        public Builder setPreviousPosition(int previousPosition)
        {
            playerEvent.previousPosition = previousPosition;
            return this;
        }

        public Builder setCurrentPosition(int currentPosition)
        {
            playerEvent.currentPosition = currentPosition;
            return this;
        }

        public Builder setBufferedPosition(int position)
        {
            playerEvent.buffPosition = position;
            return this;
        }

        public Builder setForward(boolean forward)
        {
            playerEvent.forward = forward;
            return this;
        }

        public AudioPlayerEvent build()
        {
            return playerEvent;
        }
    }
}
