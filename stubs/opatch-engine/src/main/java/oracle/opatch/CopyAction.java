// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

/** Copies files/&lt;file&gt; of the patch to &lt;home&gt;/&lt;file&gt;. */
public class CopyAction extends PatchAction {
    private final boolean snowball;

    public CopyAction(String file, String version, boolean snowball) {
        super(file, version);
        this.snowball = snowball;
    }

    /** Actions of a snowball patch carry file versions. */
    public boolean isSnowBallCopyAction() {
        return snowball;
    }
}
