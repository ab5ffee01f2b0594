/*
 * An immutable HTTP header name and value, exposed through RIDCHttpHeader.
 */
package oracle.stellent.ridc.common.http.impl;

import oracle.stellent.ridc.common.http.RIDCHttpHeader;

public class RIDCHttpHeaderImpl implements RIDCHttpHeader {
    private final String name;
    private final String value;

    public RIDCHttpHeaderImpl(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Renders the header as a header line is written on the wire; a null name or value prints
        // as the text "null".
        return name + ": " + value;
    }
}
