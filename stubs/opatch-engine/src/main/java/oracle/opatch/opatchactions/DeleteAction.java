// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchactions;

import oracle.opatch.PatchAction;

/** Removes &lt;home&gt;/&lt;file&gt; when the patch is applied. */
public class DeleteAction extends PatchAction {
    private final boolean snowball;

    public DeleteAction(String file, String version, boolean snowball) {
        super(file, version);
        this.snowball = snowball;
    }

    public String getFileName() {
        return file;
    }

    /** Actions of a snowball patch carry file versions. */
    public boolean isSnowBallDeleteAction() {
        return snowball;
    }
}
