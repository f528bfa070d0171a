/*
 * Closed set of exactly two upgrade-site constants, so a when over it can be exhaustive without an
 * else branch.
 */
package com.torbelor.read.core.net.model.responsemodel

enum class UpgradeSite {
    Saxo, Telmore
}
