/*
 * Splits a "name:path" spec at its first colon into a field name and a file path.
 */
package com.lorsatec.funnycamera.http;

public final class FilePart {

    String name;
    String path;

    public FilePart(String value) {

        int start = value.indexOf(":");
        name = value.substring(0, start);
        path = value.substring(start + 1);

    }
}
