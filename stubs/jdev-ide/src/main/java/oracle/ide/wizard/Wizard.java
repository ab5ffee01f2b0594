// Stand-in for the IDE's wizard base class, so that 074_jdev runs here.
package oracle.ide.wizard;

import oracle.ide.Context;

/** A wizard the gallery or a catalogue starts with invoke(context). */
public abstract class Wizard {
    public boolean isAvailable(Context context) {
        return true;
    }

    public abstract boolean invoke(Context context);
}
