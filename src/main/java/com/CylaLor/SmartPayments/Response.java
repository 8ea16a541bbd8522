/*
 * Describes, in a static type descriptor, how the twelve bean properties map to elements of the
 * service namespace, and keeps one private field per element with a plain getter and setter. The
 * descriptor is built once when the class loads and is handed out through getTypeDesc. Its XML
 * type must match the QName under which SmartPaymentsSoapStub registers this bean. Result is the
 * only integer element and every other one is text. All are optional, so a reply missing an
 * element leaves that field at its Java default: 0 for result, null for the strings.
 */
package com.CylaLor.SmartPayments;

import javax.xml.namespace.QName;

import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;

/**
 * Reply of every SmartPayments operation. Axis fills it as a bean, element by element as typeDesc
 * pairs the reply elements (Result, RespMSG, PNRef, GetAVSResult, ...) with the properties.
 */
public class Response implements java.io.Serializable {

    private static final long serialVersionUID = 2958436151460517241L;

    private static final TypeDesc typeDesc = new TypeDesc(Response.class, true);

    static {
        typeDesc.setXmlType(new QName(SmartPaymentsSoapStub.NAMESPACE, "Response"));
        // Each pair is the bean property name, then the local element name. The property name must
        // match its accessor pair, so getAVSResult resolves to getGetAVSResult and
        // setGetAVSResult. PNRef stays capitalised because bean naming keeps names whose first two
        // letters are capitals.
        String[][] fields = {{"result", "Result"}, {"respMSG", "RespMSG"}, {"message", "Message"}, {"authCode", "AuthCode"},
                {"PNRef", "PNRef"}, {"hostCode", "HostCode"}, {"getAVSResult", "GetAVSResult"}, {"getAVSResultTXT", "GetAVSResultTXT"},
                {"getStreetMatchTXT", "GetStreetMatchTXT"}, {"getZipMatchTXT", "GetZipMatchTXT"}, {"getCommercialCard", "GetCommercialCard"},
                {"extData", "ExtData"}};
        for (String[] field : fields) {
            ElementDesc elemField = new ElementDesc();
            elemField.setFieldName(field[0]);
            elemField.setXmlName(new QName(SmartPaymentsSoapStub.NAMESPACE, field[1]));
            // Only the property named result is declared xsd:int; every other entry, including any
            // added later, is declared xsd:string.
            elemField.setXmlType(field[0].equals("result") ? org.apache.axis.Constants.XSD_INT : org.apache.axis.Constants.XSD_STRING);
            elemField.setMinOccurs(0);
            typeDesc.addFieldDesc(elemField);
        }
    }

    /** Read by Axis's bean deserializer. */
    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }

    /**
     * Holds the xsd:int Result element; it is 0 both when the reply says 0 and when Result is
     * missing, so the two cases cannot be told apart here.
     */
    private int result;
    private String respMSG;
    private String message;
    private String authCode;
    private String PNRef;
    private String hostCode;
    private String getAVSResult;
    private String getAVSResultTXT;
    private String getStreetMatchTXT;
    private String getZipMatchTXT;
    private String getCommercialCard;
    private String extData;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getRespMSG() {
        return respMSG;
    }

    public void setRespMSG(String respMSG) {
        this.respMSG = respMSG;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getPNRef() {
        return PNRef;
    }

    public void setPNRef(String PNRef) {
        this.PNRef = PNRef;
    }

    public String getHostCode() {
        return hostCode;
    }

    public void setHostCode(String hostCode) {
        this.hostCode = hostCode;
    }

    public String getGetAVSResult() {
        return getAVSResult;
    }

    public void setGetAVSResult(String getAVSResult) {
        this.getAVSResult = getAVSResult;
    }

    public String getGetAVSResultTXT() {
        return getAVSResultTXT;
    }

    public void setGetAVSResultTXT(String getAVSResultTXT) {
        this.getAVSResultTXT = getAVSResultTXT;
    }

    public String getGetStreetMatchTXT() {
        return getStreetMatchTXT;
    }

    public void setGetStreetMatchTXT(String getStreetMatchTXT) {
        this.getStreetMatchTXT = getStreetMatchTXT;
    }

    public String getGetZipMatchTXT() {
        return getZipMatchTXT;
    }

    public void setGetZipMatchTXT(String getZipMatchTXT) {
        this.getZipMatchTXT = getZipMatchTXT;
    }

    public String getGetCommercialCard() {
        return getCommercialCard;
    }

    public void setGetCommercialCard(String getCommercialCard) {
        this.getCommercialCard = getCommercialCard;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }
}
