/*
 * Contract for objects exposing a long id; -1 marks the null case.
 */
package de.belnevex.base.util;

public interface ObjectWithID {
    public static final long ID_OBJECT_IS_NULL = -1;
    long getId();
}
