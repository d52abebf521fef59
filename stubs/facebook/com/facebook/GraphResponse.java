// Stand-in for the Facebook SDK's GraphResponse: nothing is read from it.
package com.facebook;

public class GraphResponse {
}
