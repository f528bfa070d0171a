/*
 * An empty final class in the utils package, with no fields, methods or behavior.
 */
package com.torbelor.read.saxolib.utils;

public final class ResponseHelper$$ExternalSyntheticBackport0 {
}
