/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valrovia.framework.web;

class Stub {
}
