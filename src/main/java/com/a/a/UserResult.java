/*
 * Lists user result codes: none, duplicated user, or user not found.
 */
package com.a.a;

public enum UserResult {
    NONE,
    DUPLICATED_USER,
    USER_NOT_FOUND,
}
