/*
 * Final class with no fields or methods of its own, so it adds no behavior.
 */
package com.dorrivel.android;

public final class UtilityPlaceholder {
}
