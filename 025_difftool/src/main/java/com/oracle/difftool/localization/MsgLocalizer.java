/*
 * Looks up text for a key in the localization/messages bundle, using the default locale unless one
 * is given; HelpMessages fetches its help URLs this way.
 */
package com.oracle.difftool.localization;

import com.oracle.difftool.util.DifftoolLogManager;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;

public class MsgLocalizer {

	private java.util.Locale locale = null;

	public MsgLocalizer() {
		this(Locale.getDefault());
	}

	public MsgLocalizer(java.util.Locale locale) {
		super();
		this.locale = locale;
	}

	public String getPropValue(String key) {

		try {
			ResourceBundle resourceBundle = ResourceBundle
					.getBundle("localization/messages", locale, this.getClass().getClassLoader());
			// Checking keySet first avoids the exception getString throws for an absent key.
			if (resourceBundle.keySet().contains(key)) {

				return resourceBundle.getString(key);
			} else {
				// An unknown key such as SB_HELP_URL comes back as "SB_HELP_URL(No localization
				// entry found)" rather than null.
				return key + "(No localization entry found)";
			}
		} catch (Exception e) {
			// Any failure, such as a missing bundle, is logged and returned as text, so callers
			// get a string instead of an exception.
			DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
					this.getClass().getName() + ": LOCALIZATION FAILED: " + e.toString());
			return "LOCALIZATION FAILED: " + e.toString();
		}
	}
}
