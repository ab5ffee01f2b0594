/*
 * Remote view of BamAdcServer, which BamAdcServerBean serves to remote clients.
 */
package oracle.bam.adc.ejb;

import javax.ejb.Remote;

import oracle.bam.adc.common.core.BamAdcServer;

@Remote
public interface BamAdcServerRemote
extends
    BamAdcServer {

}
