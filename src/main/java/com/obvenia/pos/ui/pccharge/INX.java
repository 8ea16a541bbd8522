package com.obvenia.pos.ui.pccharge;

/**
 * Request record of a PCCharge exchange: setINX adds each field of the request and getXMLRequest
 * hands back the fields gathered, as Records builds them.
 */
public class INX extends Records {

	private static final long serialVersionUID = -2360517723624541730L;
}
