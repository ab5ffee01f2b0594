/*
 * Traditional Chinese welcome window texts, selected for the zh_TW locale; keys not present are
 * looked up in ScreenRes.
 */
package oracle.as.install.mft.resources.WelcomeWindow;

import java.util.ListResourceBundle;

public class ScreenRes_zh_TW extends ListResourceBundle {

	/**
	 * Returns the static rows that ListResourceBundle loads on first lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Rows pair the shared keys with their Traditional Chinese strings.
	 */
	public static final Object[][] contents = {

	// KEY VALUE

	{ ResourceKeyConstants.WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT2, "Managed File Transfer 安裝" },
			{ ResourceKeyConstants.WELCOME_WINDOW_TEXT3, "正在載入..." },

			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT1, "Oracle Fusion Middleware 19c" },
			{ ResourceKeyConstants.DEINSTALL_WELCOME_WINDOW_TEXT2, "Managed File Transfer 解除安裝程式" }

	};

}
