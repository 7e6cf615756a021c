/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package net.selnedex.adapter;

class SpareStubF{}
