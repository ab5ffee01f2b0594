/*
 * Defines the string keys under which each ScreenRes bundle in this package stores its six
 * welcome-page texts.
 */
package oracle.as.install.mft.resources.WelcomePage;

public interface ResourceKeyConstants
{
    String WELCOME_PAGE_MAIN_HEADER_LABEL = "WELCOME_PAGE_MAIN_HEADER_LABEL";
    /**
     * The value differs from the constant's name, so lookups must use this constant rather than
     * the name's spelling.
     */
    String WELCOME_PAGE_CHK_SKIP_PAGE_NEXT_TIME = "WELCOME_PAGE_SKIP_PAGE_NEXT_TIME_CHECKBOX";
    String WELCOME_PAGE_DISPLAY_TEXT = "WELCOME_PAGE_DISPLAY_TEXT";
    String TREE_DATA = "TREE_DATA";
    String WIZARD_TITLE_TEXT = "WIZARD_TITLE_TEXT";
    String CUSTOM_COPY_RIGHT = "CUSTOM_COPY_RIGHT";
}
