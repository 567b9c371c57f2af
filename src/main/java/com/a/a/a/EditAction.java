/*
 * Enumerates the three edit kinds a caller can choose between.
 */
package com.a.a.a;

enum EditAction {
    NEW,
    RENAME,
    DELETE
}
