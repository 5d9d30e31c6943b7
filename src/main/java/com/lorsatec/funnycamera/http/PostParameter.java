/*
 * Holds one name and its string value for a request, with ordering and equality defined on them.
 * The value is never null: a null String becomes "" and numbers are converted with String.valueOf.
 */
package com.lorsatec.funnycamera.http;

import java.io.File;
import java.io.Serializable;

public final class PostParameter implements Serializable, Comparable{
    String name;
    String value = "";
    /**
     * No constructor here sets file, so it stays null, and equals and hashCode in effect compare
     * only name and value.
     */
    private File file = null;

    public PostParameter(String name, String value) {
        this.name = name;
        if(value != null) {
            this.value = value;
        }

    }

    public PostParameter(String name, int value) {
        this.name = name;
        this.value = String.valueOf(value);
    }

    public PostParameter(String name, long value) {
        this.name = name;
        this.value = String.valueOf(value);
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }

    /**
     * Orders by name, then by value. For example, ("a","2") sorts after ("a","10") because values
     * compare as strings. An argument that is not a PostParameter throws ClassCastException.
     */
    public final int compareTo(Object o) {
        PostParameter that = (PostParameter)o;
        int compared = this.name.compareTo(that.name);
        return compared == 0?this.value.compareTo(that.value):compared;
    }

    public final boolean equals(Object obj) {
        if(null == obj) {
            return false;
        } else if(this == obj) {
            return true;
        } else if(!(obj instanceof PostParameter)) {
            return false;
        } else {
            PostParameter that = (PostParameter)obj;
            return this.name.equals(that.name) && this.value.equals(that.value) && (this.file != null?this.file.equals(that.file):that.file == null);
        }
    }

    public final int hashCode() {
        int result = this.name.hashCode();
        result = 31 * result + this.value.hashCode();
        result = 31 * result + (this.file != null?this.file.hashCode():0);
        return result;
    }

    public final String toString() {
        return "PostParameter{name=\'" + this.name + '\'' + ", value=\'" + this.value + '\'' + ", file=" + this.file + '}';
    }
}
