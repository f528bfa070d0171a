/*
 * Names which swipe directions are allowed: both, left, right or none.
 */
package com.torbelor.read.ui.view.tool

enum class SwipeDirection {
    ALL, LEFT, RIGHT, NONE
}
