/*
 * Profile for a SAR composite that keeps its project file, workspace file and output target, and
 * is built outside ojdeploy by handing itself to SarBuilder. canUseOjserver returns false, so it
 * is kept off the ojdeploy server.
 */
package oracle.ojdeploy;

import java.io.File;

import oracle.antcore.AntContext;

/**
 * specialized Profile for SAR deployments.   Builds a SAR target specified by the compiled profile (zip)
 *
 */
public class SARProfile extends OutsideProfile {
    private static final long serialVersionUID = 1L;
    private File jpr;
    private File jws;
    private File target;

    public SARProfile( File jpr, File jws, String project, String profile, File target ) {
        // The workspace string is the absolute path of jws, so jws must not be null.
        super( jws.getAbsolutePath(), project, profile );
        
        this.jpr    = jpr;
        this.jws    = jws;
        this.target = target;
    }
    
    File getJpr() {
        return jpr;
    }

    public boolean canUseOjserver() {
        return false;
    }
    
    public String getApplicationRoot() {
        return jws.getParent();
    }
    
    public File getTarget() {
        return target;
    }

	@Override
	public Result buildOutsideOjdeploy(AntContext antContext, File out, File err) {
		return new SarBuilder(antContext, out, err).run(this);
	}
}
