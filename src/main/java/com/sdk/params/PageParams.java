package com.sdk.params;

import org.json.JSONObject;

/**
 * Parameters that travel with a page jump (the "params" object of a server action); the router
 * puts each of them into the started page's extras.
 */
public class PageParams {

    public JSONObject params;

    public PageParams(JSONObject params) {
        this.params = params;
    }
}
