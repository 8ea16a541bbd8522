/*
 * Contact network filter; DwollaAPI sends the chosen constant's name as the contact type.
 */
package com.obvenia.externalinterface.dwolla;

public enum DwollaContactTypes {
	All, Dwolla, Facebook, LinkedIn, Twitter;
}
