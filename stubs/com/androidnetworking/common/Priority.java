/* Stand-in for Fast Android Networking's Priority (not served): the value that this project passes. */
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only MEDIUM here; the library's Priority also has LOW, HIGH and IMMEDIATE.
     */
    MEDIUM
}
