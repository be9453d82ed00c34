/*
 * Stand-in for Aztec's AztecAttributes: the HTML attributes of an element in the editor, such
 * as the src of an image, by name.
 */
package org.wordpress.aztec;

import java.util.LinkedHashMap;
import java.util.Map;

public class AztecAttributes {

    private final Map<String, String> values = new LinkedHashMap<>();

    public AztecAttributes() {
    }

    public void setValue(String name, String value) {
        values.put(name, value);
    }

    public String getValue(String name) {
        return values.get(name);
    }
}
