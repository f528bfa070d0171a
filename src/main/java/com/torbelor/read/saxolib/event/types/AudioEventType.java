/*
 * Audio event subtypes, each carrying the string id that `EventUtils.buildAudio` stores under the
 * "subType" key of the event data.
 */
package com.torbelor.read.saxolib.event.types;

import com.torbelor.read.saxolib.publication.properties.CommonType;

public enum AudioEventType implements CommonType<String> {

    START("start"),
    STOP("stop"),
    PROGRESS("progress");

    private String id;

    AudioEventType(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }
}
