package com.oracle.cie.wizard.helpers;

/**
 * This represents one of the choices in a given page.
 */
public class ChoiceTaskChoice {

    /**
     * Key to identify the choices within the Namespace.
     */
    public static final String CHOICE_KEY = "choices";


    /** choice id **/
    private String _id;


    /** choice name **/
    private String _name;


    /** choice icon name **/
    private String _iconName;


    /** choice description **/
    private String _desc;


    /** selection state of this one **/
    private boolean _selected;


    /** is this one enabled? **/
    private boolean _enabled;


    /** user-defined object **/
    private Object _userObject = null;

        
    /**
     * Constructor.
     *
     * @param id Choice ID
     * @param name Choice Name
     * @param desc Choice Description
     * @param iconName Choice Icon Name
     * @param selected True if the choice is selected; false if not.
     * @param enabled True if the choice is enabled; false if not.
     */
    public ChoiceTaskChoice(String id, String name, String desc,
                            String iconName, boolean selected, boolean enabled) {
        // All values are stored as given; nulls are accepted, and only the selection state and
        // user object can change later.
        _id = id;
        _name = name;
        _desc = desc;
        _iconName = iconName;
        _selected = selected;
        _enabled = enabled;
    }


    /**
     * Constructor.
     *
     * @param id Choice ID
     * @param name Choice Name
     * @param desc Choice Description
     * @param iconName Choice Icon Name
     * @param selected True if the choice is selected; false if not.
     * @param enabled True if the choice is enabled; false if not.
     * @param userobj User-defined object to associate with this choice
     */
    public ChoiceTaskChoice(String id, String name, String desc,
                            String iconName, boolean selected, 
                            boolean enabled, Object userobj) {
        // Delegates to the six-argument constructor so the user object is the only extra field to
        // set.
        this(id, name, desc, iconName, selected, enabled);

        _userObject = userobj;
    }


    /**
     * Get the ID of this choice.
     *
     * @return Choice's ID
     */
    public String getID() {
        return _id;
    }


    /**
     * Get this choice's name
     *
     * @return Choice's name
     */
    public String getName() {
        return _name;
    }


    /**
     * Get this choice's description
     *
     * @return Choice's description
     */
    public String getDescription() {
        return _desc;
    }


    /**
     * Get this choice's icon
     *
     * @return Choice's icon
     */
    public String getIconName() {
        return _iconName;
    }


    /**
     * Get this choice's selection state
     *
     * @return Choice's selection state
     */
    public boolean isSelected() {
        return _selected;
    }


    /**
     * Set this choice's selection state
     *
     * @param b New selection state
     */
    public void setSelected(boolean b) {
        _selected = b;
    }


    /**
     * Get this choice's enabled state
     *
     * @return Choice's enabled state
     */
    public boolean isEnabled() {
        return _enabled;
    }


    /**
     * Get this choice's user-defined object
     *
     * @return Choice's user-defined object
     */
    public Object getUserObject() {
        return _userObject;
    }


    /**
     * Set this choice's user-defined object
     *
     * @param userObject User defined object to associate with this choice
     */
    public void setUserObject(Object userObject) {
        _userObject = userObject;
    }


    /**
     * Get the string representation of this choice.
     *
     * @return String representation for this choice.
     */
    @Override
    public String toString() {
        // Returns the ID, not the name, so UI lists built from toString show the ID; a null ID
        // gives a null string.
        return getID();
    }
}
