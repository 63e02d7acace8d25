/*
 * Local replacement for Fast Android Networking's request priority; requests run in arrival order.
 */
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
