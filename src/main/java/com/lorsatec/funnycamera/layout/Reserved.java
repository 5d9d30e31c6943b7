/*
 * Declares an empty final class with no fields or methods.
 */
package com.lorsatec.funnycamera.layout;

public final class Reserved {
}
