/*
 * Draws the hex area: every element is rendered by a HexView bound to the given HexInfo, and the
 * "TextArea" prefix makes it use text area UI defaults.
 */
package com.bea.wlxt.HexPanel;

import java.io.Serializable;

import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.Element;
import javax.swing.text.View;

public class HexUI extends BasicTextUI implements Serializable
{
	private HexInfo hexinfo = null;

	public HexUI(HexInfo info)
	{
		super();
		hexinfo = info;
	}

	public View create(Element elem){
		return new HexView(elem,hexinfo);
	}

	public String getPropertyPrefix() {
		return "TextArea";
	}
}
