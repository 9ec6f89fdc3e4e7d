// Stand-in for the Facebook SDK's GraphResponse (see CallbackManager for why); the app reads nothing
// from it.
package com.facebook;

public class GraphResponse {
    GraphResponse() {
    }
}
