/*
 * Mutable holder of one contact's id, name, image and type, each stored as given by its setter
 * with no checking, so unset values read back as null.
 */
package com.obvenia.externalinterface.dwolla;

/**
 * One contact of the Dwolla user, copied from the REST response by DwollaAPIFactory.
 */
public class DwollaUserContacts {

	private String contactId;
	private String contactName;
	/**
	 * Image value kept as plain text, exactly as set.
	 */
	private String contactImage;
	private String contactType;

	public String getContactId() {
		return contactId;
	}

	public void setContactId(String contactId) {
		this.contactId = contactId;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getContactImage() {
		return contactImage;
	}

	public void setContactImage(String contactImage) {
		this.contactImage = contactImage;
	}

	public String getContactType() {
		return contactType;
	}

	public void setContactType(String contactType) {
		this.contactType = contactType;
	}
}
