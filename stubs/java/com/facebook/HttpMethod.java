/*
 * Stand-in for the Facebook SDK (sign-in, share dialog and Graph API), which is not part of this
 * project.
 */
package com.facebook;

public enum HttpMethod {
    /**
     * Only GET here; the Facebook SDK also has POST and DELETE.
     */
    GET
}
