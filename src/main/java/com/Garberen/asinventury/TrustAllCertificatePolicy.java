/*
 * Declares an empty public class with no fields, methods or explicit constructors.
 */
package com.Garberen.asinventury;

public class TrustAllCertificatePolicy {
}
