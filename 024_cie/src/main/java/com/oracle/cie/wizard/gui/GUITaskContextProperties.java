/*
 * String constants naming keys, split into a group of frame, panel and roadmap layout attributes
 * and a group of language and product properties. The interface declares no methods, so it only
 * supplies the names. Lookups match on the string text, so changing a value breaks any entry
 * stored under the old text.
 */
package com.oracle.cie.wizard.gui;

/**
 * Every field in an interface is implicitly public, static and final, so the two groups differ
 * only in how the modifiers are spelled, not in behaviour.
 */
public interface GUITaskContextProperties
{
	// Supported attributes
	final static String SPLASH_DISPLAY              = "display.splash";
	final static String SPLASH_IMAGE                = "splashwindow.image";
	final static String GUI_CONTEXT_IMAGE_ICON      = "GUIContext.icon.resource";
	final static String GUI_CONTEXT_WIDTH           = "GUIContext.frame.width.int";
	final static String GUI_CONTEXT_HEIGHT          = "GUIContext.frame.height.int";
	final static String GUI_CONTEXT_RESIZABLE       = "GUIContext.frame.resizable";
	final static String GUI_CONTEXT_IMGPNL_SPEC     = "GUIContext.frame.imgpanel.spec";
	final static String TITLE_PANEL_IMGPNL_SPEC     = "GUIContext.titlepanel.imgpanel.spec";
	final static String CENTERPNL_IMGPNL_SPEC       = "GUIContext.centerpanel.imgpanel.spec";
	final static String ROADMAP_WIDTH               = "GUIContext.roadmap.width.int";
	final static String ROADMAP_IMGPNL_SPEC         = "GUIContext.roadmap.imgpanel.spec";
	final static String BTTN_IMGPNL_SPEC            = "GUIContext.btnpanel.imgpanel.spec";
	final static String TASKWRAPPERPNL_IMGPNL_SPEC  = "GUIContext.taskwrapperpanel.imgpanel.spec";
	final static String TASK_PANEL_HEIGHT           = "GUIContext.taskpanel.height.int";
	final static String TASK_PANEL_IMGPNL_SPEC      = "GUIContext.taskpanel.imgpanel.spec";
	final static String TASK_PANEL_TOPBORDER_COLOR  = "GUIContext.taskpanel.topborder.color";
	final static String TASK_PANEL_TOPBORDER_HEIGHT = "GUIContext.taskpanel.topborder.height.int";

	// Supported properties
	public static final String INSTALLED_LANGUAGES_SET   = "Installed.languages.set";
	/**
	 * Several key texts end in a suffix such as .int, .set, .listmodel, .map or .boolean that is
	 * part of the key itself, so it must be kept when a key is matched.
	 */
	public static final String SELECTED_LANGUAGES_MODEL  = "Selected.languages.listmodel";
	public static final String REMOVED_LANGUAGES_MAP     = "Removed.languages.map";

	public static final String INSTALLED_PRODUCT         = "Installed.product.boolean";
}
