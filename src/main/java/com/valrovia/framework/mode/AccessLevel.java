/*
 * Three access levels as a plain enum with no fields or methods.
 */
package com.valrovia.framework.mode;

public enum AccessLevel {

    NORMAL, ROOT, CUSTOM

}
