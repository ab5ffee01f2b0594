/*
 * Pairs a query-parameter key with its string value through AttributeProvider.
 */
package oracle.cloudstorage.api.queryparam;

import oracle.cloudstorage.api.request.AttributeProvider;

public class Provider extends AttributeProvider<Provider, QueryParam> {
	public Provider(final String key, final String value) {
		super(key, value);
	}
}
