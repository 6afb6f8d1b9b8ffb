/*
 * Contract for objects that report whether they are valid.
 */
package com.dorrivel.android.framework.profile;

public interface Validatable {
    boolean isValid();
}
