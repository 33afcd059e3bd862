// Stand-in for the host's configuration service: the values are the JVM's system properties.
package com.zoho.conf;

public class Configuration {

    public static String getString(String key) {
        return System.getProperty(key);
    }

    public static String getString(String key, String defaultValue) {
        return System.getProperty(key, defaultValue);
    }

    public static int getInteger(String key, int defaultValue) {
        String value = System.getProperty(key);
        return value == null ? defaultValue : Integer.parseInt(value.trim());
    }

    public static boolean getBoolean(String key, String defaultValue) {
        return Boolean.parseBoolean(System.getProperty(key, defaultValue).trim());
    }
}
