/*
 * Holds one lazily created instance that writes a payment Response's fields as a single
 * comma-separated line to this class's logger at trace level. The nested holder class is
 * initialized on the first getInstance call, so the JVM's class-initialization locking creates the
 * instance exactly once without explicit synchronization.
 */
package com.obvenia.paymentgateway.smartpayments;

import com.CylaLor.SmartPayments.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SmartPaymentsFactory {

    private static final Logger _logger = LoggerFactory.getLogger(com.obvenia.paymentgateway.smartpayments.SmartPaymentsFactory.class);

    private SmartPaymentsFactory() {
        super();
    }

    /**
     * Holder idiom: this class is not loaded until getInstance first reads its field, which delays
     * construction until then.
     */
    private static final class LazyHolderSmartPaymentsFactory {

        static final SmartPaymentsFactory smartPaymentsFactory = new SmartPaymentsFactory();
    }

    public static final SmartPaymentsFactory getInstance() {
        return LazyHolderSmartPaymentsFactory.smartPaymentsFactory;
    }

    public static Logger getLogger() {
        return _logger;
    }

    public void printResponse(Response response) {
        // 24 is only the starting capacity; the builder grows as the twelve labelled fields are
        // appended.
        StringBuilder buildResponse = new StringBuilder(24);
        buildResponse.append("Result = ").append(response.getResult());
        buildResponse.append(", RespMsg = ").append(response.getRespMSG());
        buildResponse.append(", Message = ").append(response.getMessage());
        buildResponse.append(", Auth Code = ").append(response.getAuthCode());
        buildResponse.append(", PNRef = ").append(response.getPNRef());
        buildResponse.append(", Host Code = ").append(response.getHostCode());
        buildResponse.append(", AVS Result = ").append(response.getGetAVSResult());
        buildResponse.append(", AVS Result TXT = ").append(response.getGetAVSResultTXT());
        buildResponse.append(", Street Match TXT = ").append(response.getGetStreetMatchTXT());
        buildResponse.append(", Zip Match TXT = ").append(response.getGetZipMatchTXT());
        buildResponse.append(", Commercial Card = ").append(response.getGetCommercialCard());
        buildResponse.append(", ExtData = ").append(response.getExtData());
        // The whole string is built before this call, so the formatting cost is paid even when
        // trace output is disabled.
        getLogger().trace(buildResponse.toString());
    }
}
