/*
 * Kinds of book access; ProductAccessItem treats only Owned as owned.
 */
package com.torbelor.read.core.net.model.responsemodel

enum class OwnershipType {
    Subscription, Owned, Unknown
}
