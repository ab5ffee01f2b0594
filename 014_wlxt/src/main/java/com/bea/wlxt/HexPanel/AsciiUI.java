package com.bea.wlxt.HexPanel;

import javax.swing.text.Element;
import javax.swing.text.View;

/**
* the basic text ui that we need to override so we can use our own
* view, an AsciiView.
*/

public class AsciiUI extends javax.swing.plaf.basic.BasicTextUI
	implements java.io.Serializable {

	private HexInfo hexinfo;

	public AsciiUI(HexInfo info) {
		this.hexinfo = info;
	}

	/**
	 * Creates a view from an element.
	 */
	public View create(Element elem) {
		// Every element is rendered by an AsciiView sharing this HexInfo.
		return new AsciiView(elem, hexinfo);
	}

	/**
	 * Gets the name used as a key to look up properties
	 * through the UIManager.
	 */
	public String getPropertyPrefix() {
		// Defaults are looked up under the TextArea prefix.
		return "TextArea";
	}
}
