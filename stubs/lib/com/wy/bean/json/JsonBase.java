/*
 * Stand-in for the com.wy framework library, which no registry serves: only the members this app
 * calls, written from its callers.
 */
package com.wy.bean.json;

import java.io.Serializable;

/** Base of the entities built from the server's JSON. */
public class JsonBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
