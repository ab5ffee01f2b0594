package com.bea.alsb.common.i18n;

/** A text class as the parts write them; MISSING has no entry in its bundle. */
public class SampleTexts extends BaseText {
    /**
     * One Message is shared by every constant of this class and looks up the bundle by this
     * class's name.
     */
    private static final Message MESSAGE = new Message("com.bea.alsb.common.i18n.SampleTexts");

    public SampleTexts(String id) {
        super(id);
    }

    protected Message getMessage() {
        return MESSAGE;
    }

    public static final SampleTexts HELLO = new SampleTexts("HELLO");
    public static final SampleTexts MISSING = new SampleTexts("MISSING");
}
