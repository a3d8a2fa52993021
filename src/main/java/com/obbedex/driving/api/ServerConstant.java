/*
 * Server base address: system property driving.host, read once at class load, else a default.
 */
package com.obbedex.driving.api;

public class ServerConstant {

    public static final String HOST = System.getProperty("driving.host", "http://203.0.113.10:9011");
}
