package un.asyman.iata.LogIata.client;

import so.kernel.client.ClientDocument;

import un.asyman.iata.LogIata.D_LogIata;

/**
 * Both rule hooks are empty, so this document registers no client or visual rules.
 */
public class DC_LogIata extends ClientDocument {
	/*! \internal
	 * \brief Client rules.
	 */
	void initRules(D_LogIata doc) {
	}

	/*! \internal
	 * \brief Visual rules.
	 */
	void initRules(D_LogIata doc, VD_LogIata vd) {
	} 
}
