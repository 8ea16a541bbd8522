/*
 * Holds the fields of one card transaction request and converts it to and from XML with a root
 * element named Request. toXML builds a DOM document from the current field values, choosing which
 * optional elements to add from the action code, and returns the text STSUtility.DocumentToString
 * produces from the root. fromXML goes the other way: it parses a string and sets fields from the
 * direct children of the root. Clone copies the same seven fields that fromXML reads. Build
 * failures in toXML and parser failures in fromXML are rethrown as PGException with the original
 * exception as cause.
 */
package com.obvenia.paymentgateway.cards;

import com.obvenia.pos.configuration.ConfigurationFactory;

import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class STSRequest {

	private String 				merchantNumber;
	private String 				terminalId;
	private String 				businessType;
	/**
	 * This field has no default, and toXML dereferences it before any null check. A request
	 * without an action code therefore fails in toXML with a PGException wrapping the
	 * NullPointerException.
	 */
	private ActionCode 			actionCode;
	/**
	 * Because of these defaults, a request built without these setters is written as NONLOYALTY
	 * with MANUAL entry. fromXML keeps the defaults when Trans_Type or POS_Entry_Mode is absent.
	 */
	private TransactionType 	transactionType = TransactionType.NONLOYALTY;
	private String 				totalsDate;
	private POSEntryMode 		posEntryMode = POSEntryMode.MANUAL;
	private String 				trackData1;
	private String 				trackData2;
	private String 				cardNumber;
	private String 				expiryDate;
	private String 				oldCardNumber;
	/**
	 * Amounts are kept as strings and written verbatim; this class does no formatting or range
	 * check on them.
	 */
	private String 				transactionAmount;
	private String 				pointsAmount;
	private String 				tipAmount;
	private String 				clerkId;
	private String 				serverId;
	private String 				ticket;
	private String 				tableNumber;
	private String 				authReference;
	private String 				transactionId;

	public ActionCode getActionCode() {
		return actionCode;
	}

	public void setActionCode(ActionCode actionCode) {
		this.actionCode = actionCode;
	}

	public String getAuthReference() {
		return authReference;
	}

	public void setAuthReference(String authReference) {
		this.authReference = authReference;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getClerkId() {
		return clerkId;
	}

	public void setClerkId(String clerkId) {
		this.clerkId = clerkId;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getMerchantNumber() {
		return merchantNumber;
	}

	public void setMerchantNumber(String merchantNumber) {
		this.merchantNumber = merchantNumber;
	}

	public String getOldCardNumber() {
		return oldCardNumber;
	}

	public void setOldCardNumber(String oldCardNumber) {
		this.oldCardNumber = oldCardNumber;
	}

	public String getPointsAmount() {
		return pointsAmount;
	}

	public void setPointsAmount(String pointsAmount) {
		this.pointsAmount = pointsAmount;
	}

	public POSEntryMode getPosEntryMode() {
		return posEntryMode;
	}

	public void setPosEntryMode(POSEntryMode posEntryMode) {
		this.posEntryMode = posEntryMode;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getTableNumber() {
		return tableNumber;
	}

	public void setTableNumber(String tableNumber) {
		this.tableNumber = tableNumber;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getTipAmount() {
		return tipAmount;
	}

	public void setTipAmount(String tipAmount) {
		this.tipAmount = tipAmount;
	}

	public String getTotalsDate() {
		return totalsDate;
	}

	public void setTotalsDate(String totalsDate) {
		this.totalsDate = totalsDate;
	}

	public String getTrackData1() {
		return trackData1;
	}

	public void setTrackData1(String trackData1) {
		this.trackData1 = trackData1;
	}

	public String getTrackData2() {
		return trackData2;
	}

	public void setTrackData2(String trackData2) {
		this.trackData2 = trackData2;
	}

	public String getTransactionAmount() {
		return transactionAmount;
	}

	public void setTransactionAmount(String transactionAmount) {
		this.transactionAmount = transactionAmount;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public TransactionType getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(TransactionType transactionType) {
		this.transactionType = transactionType;
	}

	/**
	 * Writes Merchant_Number, Terminal_ID, Action_Code, Trans_Type, POS_Entry_Mode and
	 * Card_Number, then up to three optional elements chosen by the action code. The enum fields
	 * are written as the codes from getActionCode, getStsTransactionCode and getPOSEntryCode, not
	 * as constant names. Any exception during the build, including one from a null enum field,
	 * ends in the catch and is rethrown as PGException with the cause attached and its message
	 * appended.
	 */
	public String toXML() throws PGException {
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("Request");
			doc.appendChild(rootElement);
			Element sfxElement;
			sfxElement = doc.createElement("Merchant_Number");
			sfxElement.appendChild(doc.createTextNode(merchantNumber));
			rootElement.appendChild(sfxElement);		

			sfxElement = doc.createElement("Terminal_ID"); 
			sfxElement.appendChild(doc.createTextNode(terminalId));
			rootElement.appendChild(sfxElement);
			
			sfxElement = doc.createElement("Action_Code"); 
			sfxElement.appendChild(doc.createTextNode(actionCode.getActionCode()));
			rootElement.appendChild(sfxElement);			
		
			sfxElement = doc.createElement("Trans_Type"); 
			sfxElement.appendChild(doc.createTextNode(transactionType.getStsTransactionCode()));
			rootElement.appendChild(sfxElement);
	
			sfxElement = doc.createElement("POS_Entry_Mode"); 
			sfxElement.appendChild(doc.createTextNode(posEntryMode.getPOSEntryCode()));
			rootElement.appendChild(sfxElement);			
			sfxElement = doc.createElement("Card_Number"); 
			sfxElement.appendChild(doc.createTextNode(cardNumber));
			rootElement.appendChild(sfxElement);			
			
			// Every action except BALANCE carries an amount. For example, a VOID request gets
			// Transaction_Amount here and Auth_Reference below, while a BALANCE request gets
			// neither.
			if (actionCode != ActionCode.BALANCE) {
				sfxElement = doc.createElement("Transaction_Amount"); 
				sfxElement.appendChild(doc.createTextNode(transactionAmount));
				rootElement.appendChild(sfxElement);		
			}
			
			if (actionCode == ActionCode.VOID) {
				sfxElement = doc.createElement("Auth_Reference"); 
				sfxElement.appendChild(doc.createTextNode(authReference));
				rootElement.appendChild(sfxElement);					
			}
			
			// This compares code strings rather than constants, so any action whose code equals
			// CREDIT's code also gets a Transaction_ID element.
			if (actionCode.getActionCode().equals(ActionCode.CREDIT.getActionCode())) {
				sfxElement = doc.createElement("Transaction_ID"); 
				sfxElement.appendChild(doc.createTextNode(transactionId));
				rootElement.appendChild(sfxElement);					
			}
			// The root element, not the Document, is passed on for conversion to text.
			return STSUtility.DocumentToString(rootElement);
		} catch (Exception ex) {
			PGException pgEx = new PGException(ex, "Cannot build post data:" + ex.getMessage());
			throw pgEx;
		}
	}
	
	/**
	 * Parses an XML string and fills a new request from the direct children of the root, matching
	 * each child by element name; the root's own name is not checked. Only the seven names below
	 * are read, so Auth_Reference and Transaction_ID written by toXML come back null. Unmatched
	 * nodes, including whitespace text nodes named #text, fall through every branch.
	 */
	public static STSRequest fromXML(String xmlString) throws PGException {
		STSRequest stsRequest = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			// reject DOCTYPE declarations so no external entities get resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			com.obvenia.paymentgateway.cards.PGException compassException = new com.obvenia.paymentgateway.cards.PGException(e, "ParserConfigurationException");
			throw compassException;					
		}
		Document document = null;
		Element rootNode;
		NodeList childNodes;
		try {
			// ConfigurationFactory turns the string into the input stream that is parsed. Parse
			// and I/O failures become a PGException whose message names the exception kind.
			document = builder.parse(ConfigurationFactory.getInstance().obtainInputStream(xmlString));
		} catch (SAXException e) {
			com.obvenia.paymentgateway.cards.PGException compassException = new com.obvenia.paymentgateway.cards.PGException(e, "SAXParserException");
			throw compassException;					
		} catch (IOException e) {
			com.obvenia.paymentgateway.cards.PGException compassException = new com.obvenia.paymentgateway.cards.PGException(e, "IOException");
			throw compassException;					
		}
		// A successful parse yields a document, so null is returned only when no document was
		// produced.
		if (document != null) {
			rootNode = document.getDocumentElement();
			childNodes         = rootNode.getChildNodes();
			stsRequest = new STSRequest();
			Node node = null;
			String localName = null;
			if (childNodes != null) {
				for(int i = 0; i < childNodes.getLength(); i++) {
					node = childNodes.item(i);
					localName = node.getNodeName();
					// Each value is taken from the element's first child. An empty element has no
					// child, so item(0) is null and getNodeValue throws a NullPointerException
					// that is not wrapped. A repeated element overwrites the earlier value, so the
					// last one wins.
					if (localName.equals("Merchant_Number")) {
						stsRequest.setMerchantNumber(
								node.getChildNodes().item(0).getNodeValue());
					} else if (localName.equals("Terminal_ID")) {
						stsRequest.setTerminalId(
								node.getChildNodes().item(0).getNodeValue());
					} else if (localName.equals("Action_Code")) {
						// valueOf looks the text up as an enum constant name and needs an exact
						// match, or an IllegalArgumentException escapes unwrapped. The same holds
						// for Trans_Type and POS_Entry_Mode; POSEntryMode accepts only SWIPED or
						// MANUAL here.
						stsRequest.setActionCode(ActionCode.valueOf( 
								node.getChildNodes().item(0).getNodeValue()));
					} else if (localName.equals("Trans_Type")) {
						stsRequest.setTransactionType(TransactionType.valueOf(
								node.getChildNodes().item(0).getNodeValue()));
					} else if (localName.equals("POS_Entry_Mode")) {
						stsRequest.setPosEntryMode(POSEntryMode.valueOf( 
								node.getChildNodes().item(0).getNodeValue()));					
					} else if (localName.equals("Card_Number")) {
						stsRequest.setCardNumber(
								node.getChildNodes().item(0).getNodeValue());					
					} else if (localName.equals("Transaction_Amount")) {
						stsRequest.setTransactionAmount(
								node.getChildNodes().item(0).getNodeValue());					
					}
				}								
			}
		}
		return  stsRequest;
	}	
	
	/**
	 * Returns a new request sharing the seven values that fromXML reads. Expiry date, track data,
	 * tip, points, clerk, server, ticket, table, totals date, old card number, business type, auth
	 * reference and transaction ID stay null on the copy. The shared values are strings and enum
	 * constants, so sharing rather than copying them is enough.
	 */
	public STSRequest Clone() {
		STSRequest stsRequest = new STSRequest();
		stsRequest.setMerchantNumber(merchantNumber);
		stsRequest.setTerminalId(terminalId);
		stsRequest.setActionCode(actionCode);
		stsRequest.setTransactionType(transactionType);
		stsRequest.setPosEntryMode(posEntryMode);
		stsRequest.setCardNumber(cardNumber);
		stsRequest.setTransactionAmount(transactionAmount);
		return stsRequest;
	}
}
