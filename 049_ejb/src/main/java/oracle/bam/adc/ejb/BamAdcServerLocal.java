/*
 * Local view of BamAdcServer, which BamAdcServerBean serves to in-container callers.
 */
package oracle.bam.adc.ejb;

import javax.ejb.Local;

import oracle.bam.adc.common.core.BamAdcServer;

@Local
public interface BamAdcServerLocal
extends
    BamAdcServer {

}
