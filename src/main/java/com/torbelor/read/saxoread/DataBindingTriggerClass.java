/*
 * Declares an empty public class with no members.
 */
package com.torbelor.read.saxoread;

public class DataBindingTriggerClass {
}
