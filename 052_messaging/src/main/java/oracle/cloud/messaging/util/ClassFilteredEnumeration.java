/*
 * Wraps a raw Enumeration and yields only the elements that are instances of the given class, cast
 * to it, skipping all others. Both hasMoreElements and nextElement call lookAhead. lookAhead
 * buffers at most one matching element in lookahead and gotLookahead, so repeated hasMoreElements
 * calls consume nothing extra from the source.
 */
package oracle.cloud.messaging.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class ClassFilteredEnumeration<T> implements Enumeration<T> {

	@SuppressWarnings("unchecked")
	public ClassFilteredEnumeration(Enumeration e, Class<T> c) {
		if (c == null) {
			throw new IllegalArgumentException("c == null");
		}
		if (e == null) {
			throw new IllegalArgumentException("e == null");
		}

		this.c = c;
		this.e = e;
	}

	private Class<T> c = null;
	@SuppressWarnings("rawtypes")
	private Enumeration e = null;
	private boolean gotLookahead = false;
	private T lookahead = null;

	/**
	 * Null elements are passed through as null rather than skipped, since isInstance would reject
	 * them.
	 */
	@SuppressWarnings("unchecked")
	private void lookAhead() {
		loop: while (true) {
			if (gotLookahead) {
				break loop;
			}
			if (!e.hasMoreElements()) {
				break loop;
			}
			Object o = e.nextElement();
			if (o == null) {
				lookahead = null;
				gotLookahead = true;
				break loop;
			}
			if (c.isInstance(o)) {
				lookahead = c.cast(o);
				gotLookahead = true;
				break loop;
			}
		}
	}

	public boolean hasMoreElements() {
		lookAhead();
		return gotLookahead;
	}

	public T nextElement() {
		lookAhead();
		if (gotLookahead) {
			gotLookahead = false;
			return lookahead;
		}
		throw new NoSuchElementException();
	}

}
