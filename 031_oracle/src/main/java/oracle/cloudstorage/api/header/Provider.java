/*
 * A header key/value pair, tied to Header through the shared attribute provider base.
 */
package oracle.cloudstorage.api.header;

import oracle.cloudstorage.api.request.AttributeProvider;

public class Provider
        extends
        AttributeProvider<Provider, Header> {

    public Provider(String key, String value) {
        super(key, value);
    }

}
