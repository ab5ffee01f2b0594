/*
 * Query-parameter map: an AttributetMap typed to Provider and QueryParam, built empty or copied
 * from another map.
 */
package oracle.cloudstorage.api.queryparam;

import oracle.cloudstorage.api.request.AttributetMap;

public class Map extends AttributetMap<Provider, QueryParam> {
	private static final long serialVersionUID = 7290854782114370126L;

	public Map() {
		super();
	}

	public Map(final java.util.Map<? extends String, ?> toCopy) {
		super(toCopy);
	}
	
}
