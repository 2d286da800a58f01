/*
 * A Gson adapter that writes Booleans as JSON true, false or null and reads them leniently from
 * booleans, numbers, strings and null.
 */
package com.lansatec.app.utils;

import android.support.v4.util.ObjectsCompat;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    @Override
    public Boolean read(JsonReader reader) throws IOException {
        JsonToken peek = reader.peek();
        switch (peek) {
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            case NUMBER:
                // Any nonzero integer is true, so 2 and -1 both give true and only 0 gives false.
                return reader.nextInt() != 0;
            case STRING:
                String stringValue = reader.nextString();
                // parseBoolean ignores case, so "TRUE" and "true" are true, and so is "1"; any
                // other string, such as "0" or "yes", is false.
                return Boolean.parseBoolean(stringValue) || ObjectsCompat.equals("1", stringValue);
        }
        // Arrays, objects and names end up here and throw; booleans, nulls, numbers and strings
        // never reach this line.
        throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
    }
}
