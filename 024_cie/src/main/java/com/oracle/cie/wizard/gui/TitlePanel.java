/*
 * Title text getter and setter, plus two ways to set a logo.
 */
package com.oracle.cie.wizard.gui;

import java.awt.Image;

public interface TitlePanel
{
	String getTitle();
	void setTitle(String title);
	void setLogoImage(String resourceName);
	void setLogoImage(Image image);
}
