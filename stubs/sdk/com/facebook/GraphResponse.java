// Stand-in for the Facebook SDK's GraphResponse: the answer to a GraphRequest. The code reads the
// answer from the JSONObject handed beside it, so this carries nothing more.
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
