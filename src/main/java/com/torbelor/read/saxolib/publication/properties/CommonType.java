/*
 * Generic contract for serializable types that expose an identifier of type T.
 */
package com.torbelor.read.saxolib.publication.properties;

import java.io.Serializable;

public interface CommonType<T> extends Serializable {
    T getId();
}
