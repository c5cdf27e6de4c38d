/*
 * Declares an empty public class with no fields, methods or state; it has only Java's implicit
 * no-argument constructor.
 */
package com.Garberen.asinventury.AppLayer;

public class Subwarehouse {

}
