/*
 * Stand-in for Fast Android Networking's Jackson parser factory (not served). It would parse
 * answers into objects; this project asks only for JSON objects, which org.json parses.
 */
package com.jacksonandroidnetworking;

public class JacksonParserFactory {
}
