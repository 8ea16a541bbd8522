/*
 * Command-line check of the payment gateway path: builds an AuthorizeDotNet client, fills a
 * request with only card and amount data, sends it through processRequest and prints the response
 * fields.
 */
package com.obvenia.paymentgateway;

public class AuthorizeTest
{
  public static void main(String args[])
  {
      AuthorizeDotNet             lAuthorizeDotNet = null;
      AuthorizeDotNetRequest      lRequest = null;
      AuthorizeDotNetResponse     lResponse = null;
      String MerchantLoginID = "YOUR_LOGIN_ID";
      String MerchantTransactionKey ="YOUR_TRANSACTION_KEY";
      try
      {
          
         lAuthorizeDotNet = new AuthorizeDotNet(MerchantLoginID,MerchantTransactionKey,"https://cardpresent.authorize.net/gateway/transact.dll","4","1.0","YES","~",null);
         lRequest = new AuthorizeDotNetRequest();
         // The customer and bank fields of the request stay null here.
         lRequest.setTransactionAmount("1.45");           
         lRequest.setTransactionCardExpiryDate("1212");
         lRequest.setTransactionCardNumber("5424000000000015");
         lRequest.setTransactionCardSecurityCode("123");
         lResponse = lAuthorizeDotNet.processRequest(lRequest);     
         System.out.println("Response Code: " + lResponse.getResponseCode());
         System.out.println("Error Code: " + lResponse.getErrorCode());
         System.out.println("Error Text: " + lResponse.getErrorText());
         System.out.println("Message Code: " + lResponse.getMessageCode());
         System.out.println("Message Text: " + lResponse.getMessageDescription());
         System.out.println("T Rout ID: " + lResponse.getTransactionId());
         System.out.println("Authorization Code: " + lResponse.getAuthorizationCode());
         System.out.println("Ref Number: " + lResponse.getReferenceTransactionId());
         System.out.println("Trans Key: " + lResponse.getTransactionHashKey());
      }
      catch(Exception exp)
      {
          // Any exception from construction or processing is printed, and main then returns
          // normally, so the process exit does not reflect the failure.
          exp.printStackTrace();
      }
  }
}
