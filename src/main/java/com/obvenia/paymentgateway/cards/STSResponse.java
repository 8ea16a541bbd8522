/*
 * Holds the fields of one gateway response and converts it to and from XML with a root element
 * named Response. toXML writes six fields in a fixed order and returns the text
 * STSUtility.DocumentToString produces from the root. fromXML parses a string and sets fields from
 * the root's direct children by element name. Apart from setCardNumber, the setters are protected,
 * so code outside this package and its subclasses cannot set most fields directly; the static
 * fromXML, inside the class, can.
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

public class STSResponse {	

	/**
	 * Every value is stored as the raw element text; amounts, dates and counts are never parsed
	 * here, so any format check falls to whoever reads them.
	 */
	private String responseCode;
	private String responseText;
	/**
	 * Named authRef here but written and read as the Auth_Reference element.
	 */
	private String authRef;
	private String miscMessage;
	private String amountBalance;
	private String expirationDate;
	private String pointsBalance;
	private String transactionDateTime;
	private String redemptionsCount;
	private String redemptionsTotal;
	private String tipsCount;
	private String tipsTotal;
	private String addValuesCount;
	private String addValuesTotal;
	private String activationsPurchaseCount;
	private String activationsPurchaseTotal;
	private String actionvationsReturnedCount;
	private String activationsReturnedTotal;
	private String creditsCount;
	private String creditsTotal;
	private String balanceTransfersAmount;
	private String balanceTransfersTotal;
	private String addTipsCount;
	private String addTipsTotal;
	private String voidsCount;
	private String voidsTotal;
	/**
	 * fromXML reads this from Card_Number, but toXML does not write it, so a response passed
	 * through toXML and back through fromXML loses it.
	 */
	private String cardNumber;
	
	public String getActionvationsReturnedCount() {
		return actionvationsReturnedCount;
	}
	protected void setActionvationsReturnedCount(
			String actionvationsReturnedCount) {
		this.actionvationsReturnedCount = actionvationsReturnedCount;
	}
	public String getActivationsPurchaseCount() {
		return activationsPurchaseCount;
	}
	protected void setActivationsPurchaseCount(String activationsPurchaseCount) {
		this.activationsPurchaseCount = activationsPurchaseCount;
	}
	public String getActivationsPurchaseTotal() {
		return activationsPurchaseTotal;
	}
	protected void setActivationsPurchaseTotal(String activationsPurchaseTotal) {
		this.activationsPurchaseTotal = activationsPurchaseTotal;
	}
	public String getActivationsReturnedTotal() {
		return activationsReturnedTotal;
	}
	protected void setActivationsReturnedTotal(String activationsReturnedTotal) {
		this.activationsReturnedTotal = activationsReturnedTotal;
	}
	public String getAddTipsCount() {
		return addTipsCount;
	}
	protected void setAddTipsCount(String addTipsCount) {
		this.addTipsCount = addTipsCount;
	}
	public String getAddTipsTotal() {
		return addTipsTotal;
	}
	protected void setAddTipsTotal(String addTipsTotal) {
		this.addTipsTotal = addTipsTotal;
	}
	public String getAddValuesCount() {
		return addValuesCount;
	}
	protected void setAddValuesCount(String addValuesCount) {
		this.addValuesCount = addValuesCount;
	}
	public String getAddValuesTotal() {
		return addValuesTotal;
	}
	protected void setAddValuesTotal(String addValuesTotal) {
		this.addValuesTotal = addValuesTotal;
	}
	public String getAmountBalance() {
		return amountBalance;
	}
	protected void setAmountBalance(String amountBalance) {
		this.amountBalance = amountBalance;
	}
	public String getAuthRef() {
		return authRef;
	}
	protected void setAuthRef(String authRef) {
		this.authRef = authRef;
	}
	public String getBalanceTransfersAmount() {
		return balanceTransfersAmount;
	}
	protected void setBalanceTransfersAmount(String balanceTransfersAmount) {
		this.balanceTransfersAmount = balanceTransfersAmount;
	}
	public String getBalanceTransfersTotal() {
		return balanceTransfersTotal;
	}
	protected void setBalanceTransfersTotal(String balanceTransfersTotal) {
		this.balanceTransfersTotal = balanceTransfersTotal;
	}
	public String getCreditsCount() {
		return creditsCount;
	}
	protected void setCreditsCount(String creditsCount) {
		this.creditsCount = creditsCount;
	}
	public String getCreditsTotal() {
		return creditsTotal;
	}
	protected void setCreditsTotal(String creditsTotal) {
		this.creditsTotal = creditsTotal;
	}
	public String getExpirationDate() {
		return expirationDate;
	}
	protected void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	public String getMiscMessage() {
		return miscMessage;
	}
	protected void setMiscMessage(String miscMessage) {
		this.miscMessage = miscMessage;
	}
	public String getPointsBalance() {
		return pointsBalance;
	}
	protected void setPointsBalance(String pointsBalance) {
		this.pointsBalance = pointsBalance;
	}
	public String getRedemptionsCount() {
		return redemptionsCount;
	}
	protected void setRedemptionsCount(String redemptionsCount) {
		this.redemptionsCount = redemptionsCount;
	}
	public String getRedemptionsTotal() {
		return redemptionsTotal;
	}
	protected void setRedemptionsTotal(String redemptionsTotal) {
		this.redemptionsTotal = redemptionsTotal;
	}
	public String getResponseCode() {
		return responseCode;
	}
	protected void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}
	public String getResponseText() {
		return responseText;
	}
	protected void setResponseText(String responseText) {
		this.responseText = responseText;
	}
	public String getTipsCount() {
		return tipsCount;
	}
	protected void setTipsCount(String tipsCount) {
		this.tipsCount = tipsCount;
	}
	public String getTipsTotal() {
		return tipsTotal;
	}
	protected void setTipsTotal(String tipsTotal) {
		this.tipsTotal = tipsTotal;
	}
	public String getTransactionDateTime() {
		return transactionDateTime;
	}
	protected void setTransactionDateTime(String transactionDateTime) {
		this.transactionDateTime = transactionDateTime;
	}
	public String getVoidsCount() {
		return voidsCount;
	}
	protected void setVoidsCount(String voidsCount) {
		this.voidsCount = voidsCount;
	}
	public String getVoidsTotal() {
		return voidsTotal;
	}
	protected void setVoidsTotal(String voidsTotal) {
		this.voidsTotal = voidsTotal;
	}
	public String getCardNumber() {
		return cardNumber;
	}
	/**
	 * Unlike the other setters this one is public, so callers in any package can attach the card
	 * number after parsing.
	 */
	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}	

	/**
	 * Writes Response_Code, Response_Text, Auth_Reference, Amount_Balance, Expiration_Date and
	 * Trans_Date_Time in that order, always all six whatever the response code is. The card number
	 * and every count and total field are left out of the output. Any exception during the build
	 * is rethrown as PGException carrying the cause and its message.
	 */
	public String toXML() throws PGException {
		try {
			DocumentBuilderFactory docFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = docFactory.newDocumentBuilder();
			Document doc = docBuilder.newDocument();
			Element rootElement = doc.createElement("Response");
			doc.appendChild(rootElement);
			Element rElement;
			rElement = doc.createElement("Response_Code");
			rElement.appendChild(doc.createTextNode(responseCode));
			rootElement.appendChild(rElement);
			
			rElement = doc.createElement("Response_Text"); 
			rElement.appendChild(doc.createTextNode(responseText));
			rootElement.appendChild(rElement);
					
			rElement = doc.createElement("Auth_Reference"); 
			rElement.appendChild(doc.createTextNode(authRef));
			rootElement.appendChild(rElement);
	
			rElement = doc.createElement("Amount_Balance"); 
			rElement.appendChild(doc.createTextNode(amountBalance));
			rootElement.appendChild(rElement);
			
			rElement = doc.createElement("Expiration_Date"); 
			rElement.appendChild(doc.createTextNode(expirationDate));
			rootElement.appendChild(rElement);
			
			rElement = doc.createElement("Trans_Date_Time"); 
			rElement.appendChild(doc.createTextNode(transactionDateTime));
			rootElement.appendChild(rElement);			
			
			// As in the request, the root element rather than the Document is converted to text.
			return STSUtility.DocumentToString(rootElement);
		} catch (Exception ex) {
			PGException pgEx = new PGException(ex, "Cannot build response data:" + ex.getMessage());
			throw pgEx;
		}
	}
	
	/**
	 * Each direct child of the root is matched by name against seven element names: the six that
	 * toXML writes plus Card_Number. The value of the child's first node is stored. The root's
	 * name is not checked, and any other node, including whitespace text, is skipped.
	 */
	public static STSResponse fromXML(String xmlString) throws PGException {
		STSResponse stsResponse = null;
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			// reject DOCTYPE declarations so no external entities get resolved
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			// Unlike the request parser, each failure here is rethrown as a bare PGException with
			// no message and no cause. A caller therefore cannot tell a configuration, parse or
			// I/O failure apart.
			PGException pgException = new PGException();
			throw pgException;					
		}
		Document document = null;
		Element rootNode;
		NodeList childNodes;
		try {
			// ConfigurationFactory turns the string into the parsed input, as in the request
			// parser.
			document = builder.parse(ConfigurationFactory.getInstance().obtainInputStream(xmlString));
		} catch (SAXException e) {
			PGException pgException = new PGException();
			throw pgException;					
		} catch (IOException e) {
			PGException pgException = new PGException();
			throw pgException;					
		}
		// A document exists after any parse that did not throw, so stsResponse stays null only
		// when none was produced.
		if (document != null) {
			rootNode = document.getDocumentElement();
			childNodes         = rootNode.getChildNodes();
			stsResponse = new STSResponse();
			Node node = null;
			String nodeName = null;
			if (childNodes != null) {
				for(int i = 0; i < childNodes.getLength(); i++) {
					node = childNodes.item(i);
					nodeName = node.getNodeName();
					// An empty element has no child node, so item(0) is null and getNodeValue
					// throws a NullPointerException that escapes unwrapped. A repeated element
					// overwrites the earlier value, so the last one wins.
					if (nodeName.equals("Response_Code")) {
						stsResponse.setResponseCode(node.getChildNodes().item(0).getNodeValue());
					} else if (nodeName.equals("Response_Text")) { 
						stsResponse.setResponseText(node.getChildNodes().item(0).getNodeValue());
					} else if (nodeName.equals("Auth_Reference")) { 
						stsResponse.setAuthRef(node.getChildNodes().item(0).getNodeValue());
					} else if (nodeName.equals("Amount_Balance")) {
						stsResponse.setAmountBalance(node.getChildNodes().item(0).getNodeValue());
					} else if (nodeName.equals("Expiration_Date")) {
						stsResponse.setExpirationDate(node.getChildNodes().item(0).getNodeValue());
					} else if (nodeName.equals("Trans_Date_Time")) {
						stsResponse.setTransactionDateTime(node.getChildNodes().item(0).getNodeValue());
					} else if (nodeName.equals("Card_Number")) {
						stsResponse.setCardNumber(node.getChildNodes().item(0).getNodeValue());
					}
				}								
			}
		}
		// Fields whose elements were absent from the input stay null on the returned response.
		return  stsResponse;
	}	
}
