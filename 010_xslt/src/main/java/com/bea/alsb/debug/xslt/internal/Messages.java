/*
 * Declares a fixed set of message constants for XSLT debugging. Each constant is built from a
 * string id. Every instance hands its base class one shared Message, tied to a single localizer
 * name, through getMessage.
 */
package com.bea.alsb.debug.xslt.internal;

import com.bea.alsb.common.i18n.BaseText;
import com.bea.alsb.common.i18n.Message;

public class Messages extends BaseText {
	/**
	 * Created once when the class loads and shared by every instance, so each constant's id is
	 * paired with the same localizer name.
	 */
	private static final Message MESSAGE = new Message("com.bea.alsb.debug.xslt.internal.DebugXsltTextLocalizer");

	public Messages(String id) {
		super(id);
	}

	/**
	 * Returns the static Message rather than a per-instance one, so no constant can be tied to a
	 * different localizer.
	 */
	@Override
	protected Message getMessage() {
		return MESSAGE;
	}

	/**
	 * MESSAGE is declared above these constants, so static initialization sets it first. Moving it
	 * below them would make getMessage return null for any call made while the constants are being
	 * constructed.
	 */
	public static final Messages DEBUG_XSLT_EMPTY_OUTPUT_XML = new Messages("DEBUG_XSLT_EMPTY_OUTPUT_XML");
	public static final Messages DEBUG_XSLT_CANNOT_DETERMINE_ENCODING = new Messages("DEBUG_XSLT_CANNOT_DETERMINE_ENCODING");
	public static final Messages DEBUG_XSLT_CANNOT_PARSE_PI = new Messages("DEBUG_XSLT_CANNOT_PARSE_PI");
	public static final Messages DEBUG_XSLT_UNSUPPORTED_CLASS = new Messages("DEBUG_XSLT_UNSUPPORTED_CLASS");
	public static final Messages DEBUG_XSLT_UNAVAILABLE_VALUE = new Messages("DEBUG_XSLT_UNAVAILABLE_VALUE");
	public static final Messages DEBUG_XSLT_CONTEXT_NODE = new Messages("DEBUG_XSLT_CONTEXT_NODE");
	public static final Messages DEBUG_XSLT_CONTEXT_SIZE = new Messages("DEBUG_XSLT_CONTEXT_SIZE");
	public static final Messages DEBUG_XSLT_CONTEXT_POSITION = new Messages("DEBUG_XSLT_CONTEXT_POSITION");
	public static final Messages DEBUG_XSLT_OUTPUT_DOCUMENT = new Messages("DEBUG_XSLT_OUTPUT_DOCUMENT");
	public static final Messages DEBUG_XSLT_DEPLOYED_LINE_NUMBER = new Messages("DEBUG_XSLT_DEPLOYED_LINE_NUMBER");
	public static final Messages DEBUG_XSLT_UNKNOWN_VALUE = new Messages("DEBUG_XSLT_UNKNOWN_VALUE");
	/**
	 * Each id string matches its field name exactly, and a new key should follow the same pattern.
	 */
	public static final Messages DEBUG_XSLT_XML_TOO_LARGE = new Messages("DEBUG_XSLT_XML_TOO_LARGE");
}
