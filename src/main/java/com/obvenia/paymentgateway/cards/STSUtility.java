package com.obvenia.paymentgateway.cards;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class STSUtility {
    //Tags and attributes of the transaction request:

    //Node that contains all data pertaining to the transaction request
    public static final String REQUEST = "Request";

    //Merchant number for that location assigned by STS
    public static final String MERCHANT_NUMBER = "Merchant_Number";

    //Merchant terminal number for that location assigned by STS
    public static final String TERMINAL_ID = "Terminal_ID";

    //Code indicating the type of request
    public static final String ACTION_CODE = "Action_Code";

    //Code indicating if the request is loyalty or non-loyalty
    public static final String TRANS_TYPE = "Trans_Type";

    //Code indicating the mode that was used to obtain the card details
    public static final String POS_ENTRY_MODE = "POS_Entry_Mode";

    //Card number to perform the transaction on
    public static final String CARD_NUMBER = "Card_Number";

    //Transaction amount
    public static final String TRANSACTION_AMOUNT = "Transaction_Amount";

    //Merchant specified identification for the transaction
    public static final String TRANSACTION_ID = "Transaction_ID";

    //Constant element for POS_ENTRY_MODE
    public static final POSEntryMode POSENTRYMODE_VALUE = POSEntryMode.MANUAL;

    //Transaction ID is not used by STS, but a value must be provided
    public static final String TRANSACTIONID_VALUE = "040318143005";

    //Tags and attributes of the transaction response:
    //Node that contains data pertaining to the transaction response
    public static final String RESPONSE = "Response";

    //Response code indicating whether the transaction was successful
    public static final String RESPONSE_CODE = "Response_Code";

    //Indicates a descriptive reason why the transaction may have failed
    public static final String RESPONSE_TEXT = "Response_Text";

    //Unique reference number by STS for this transaction
    public static final String AUTH_REFERENCE = "Auth_Reference";

    //Current balance on the card unnormalized as an integer value in pennies
    //(i.e. $1.00 would return 100)
    public static final String AMOUNT_BALANCE = "Amount_Balance";

    //Card expiration date in the format of YYMM
    public static final String EXPIRATION_DATE = "Expiration_Date";

    public static final String TRANS_DATE_TIME = "Trans_Date_Time";

    //Control characters used to wrap communication between XML POS
    //and STS Gateway. Used in WrapRequest().
    public static final char STX = 0x02;
    public static final char ETX = 0x03;
    //Post data field name/value pair referenced in WrapRequest()
    public static final String POST_DATA_FIELD_NAME = "Auth_Request=";

    //Strings to be searched for by UnWrapResponse()
    public static final String START_TAG = "<Response>";
    public static final String END_TAG = "</Response>";
    
    /**
     * @param element
     * XML Document to be converted to String.
     * @return
     * String containing the output representation of an DOM object.
     */
    public static String DocumentToString(Element element)
    throws PGException {
        // The writer is always non-null before the try ends, so the null check only guards an
        // exception thrown by the constructor itself.
        StringWriter mySW = null;

        try {
            mySW = new StringWriter();

            OutputFormat myOF = new OutputFormat();
            XMLSerializer myXML = new XMLSerializer();

            // The caller embeds this string inside a post field, so no XML declaration may appear
            // ahead of the root element.
            myOF.setOmitXMLDeclaration(true);

            myXML.setOutputFormat(myOF);
            myXML.setOutputCharStream(mySW);
            myXML.serialize(element);

            return mySW.toString();
        } catch (Exception e) {
            // Any serializer failure, including a null element, surfaces as PGException with the
            // cause kept.
            throw new PGException(e, "Cannot build post data:" + e.getMessage());
        } finally {
            if (null != mySW) {
                try {
                    // Closing a StringWriter has no effect on its buffer, and the string has
                    // already been taken before this runs.
                    mySW.close();
                } catch (IOException IOEx) {
                    throw new PGException(IOEx,
                        "Error while closing StringWriter Stream:" +
                        IOEx.getMessage());
                }
            }
        }
    }
    
    /**
     * @param parent_el
     * Element containing element to search for.
     * @param element_name
     * String containing the tag name of the element to retrieve.
     * @return
     * String containing the value of the requested XML element (null if not
     * present).
     */
    public static String getElementText(Element parent_el,
        String element_name) {
        NodeList match_list = null;
        Element   match_el  = null;
        String    out_val   = null;

        // getElementsByTagName searches all descendants, not only direct children, so a nested
        // element with the same name can match.
        match_list = parent_el.getElementsByTagName(element_name);

        if (match_list.getLength() == 0) {
            return out_val;
        }

        // When several elements share the name, only the first in document order is read.
        match_el = (Element)(match_list.item(0));

        // Only the first child node is read; an element whose text is split, for example by a
        // comment or a CDATA section, yields just the first piece.
        if (match_el.hasChildNodes()) {
            // An empty element such as <Response_Text/> has no children and returns null, the same
            // as an absent element.
            out_val = match_el.getFirstChild().getNodeValue();
        }

        return out_val;
    }
    /**
     * @param request
     * STSRequest object to be wrapped.
     * @return
     * String representing the request in the format the STS Gateway requires.
     * @throws com.obvenia.paymentgateway.cards.PGException
     * Thrown to indicate a error while processing the request object.
     */
    public static String WrapRequestObject(STSRequest request)
    throws PGException {
        try {
            // Exceptions from toXML are wrapped here, so callers only ever see PGException.
            return WrapRequest(request.toXML());
        } catch (Exception e) {
            throw new PGException(e, "Cannot process:" + e.getMessage());
        }
    }
    
    /**
     * @param request
     * String to be wrapped.
     * @return
     * String containing the wrapped request.
     *
     * Wraps an XML string between the STX and ETX ASCII characters and also
     * prepends the necessary name/value parameter for performing transactions
     * using the XML Post method.
     */
    public static String WrapRequest(String request) throws PGException {
        try {
            StringBuffer buffer = new StringBuffer();
            // Layout is the field name, then STX, the XML, then ETX; for "<Request/>" the result
            // is "Auth_Request=" + 0x02 + "<Request/>" + 0x03.
            String temp = buffer.append(POST_DATA_FIELD_NAME).
                            append(STX).
                            append(request).
                            append(ETX).
                            toString();

            return temp;
        } catch (Exception e) {
            throw new PGException(e, "Cannot process:" + e.getMessage());
        }
    }

    /**
     * Cuts the text from the first <Response> to the end of the last </Response>, dropping the
     * framing around it.
     */
    public static String UnWrapResponse(String response) throws PGException {
        try {
            String temp = response;

            //Search for the index of the first start tag
            int i = temp.indexOf(START_TAG);

            //Search for the last instance of the end tag
            int j = temp.lastIndexOf(END_TAG);

            // If either tag is missing, the input is returned unchanged and untrimmed, framing
            // characters included.
            if ((i != -1) && (j != -1)) {
                // The end index adds the tag length so the closing tag is kept; for
                // "xx<Response>a</Response>yy" the result is "<Response>a</Response>".
                temp = temp.substring(i, j + END_TAG.length());

                temp = temp.trim();
            }

            return temp;
        } catch (Exception e) {
            // A null response fails at indexOf and is reported as PGException.
            throw new PGException(e, "Cannot process:" + e.getMessage());
        }
    }

    /*
     * Extracts the Response XML from the raw response stream and parses it
     * into an STSResponse object.
     */
    public static STSResponse UnWrapResponseObject(String response)
    throws PGException {
        return STSResponse.fromXML(UnWrapResponse(response));
    }
}
