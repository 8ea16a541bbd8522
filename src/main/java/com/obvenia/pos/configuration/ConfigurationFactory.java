/*
 * Lazily created singleton offering POS configuration helpers: encrypting plus base64-encoding
 * text and stored connection properties, saving and reprinting the last receipt with a barcode,
 * reading the pin-pad port, parsing swiped card data, looking up customers by driving license, and
 * printing an image to the default printer. Encryption runs encryptToBytes then encodeFromBytes,
 * and decryption reverses it with decodeToBytes then decryptFromBytes; both text wrappers return
 * their input when a checked error occurs. printImages writes the shared printImage field that
 * MyPrintable then reads, so the image must be set before the print job runs.
 */
package com.obvenia.pos.configuration;

import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.GenerateBarcode;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.UUID;

import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigurationFactory {

    private static final Logger _logger = LoggerFactory.getLogger(com.obvenia.pos.configuration.ConfigurationFactory.class);
    /**
     * Stays null if constructing EncryptDecrypt fails, because the constructor only logs the
     * error.
     */
    EncryptDecrypt encryptDecrypt;
    /**
     * Written by printImages and read by MyPrintable.print during the print job.
     */
    protected ImageIcon printImage;

    /**
     * Catching Throwable keeps holder-class initialization from failing, so getInstance still
     * returns an instance when encryption setup fails.
     */
    private ConfigurationFactory() {
        super();
        try {
            setEncryptDecrypt(new EncryptDecrypt());
        } catch (EncryptDecrypt.EncryptionException ex) {
            getLogger().error("EncryptionException while initializing the EncryptDecrypter....", ex);
        } catch (Exception ex) {
            getLogger().error("Exception while initializing the EncryptDecrypter....", ex);
        } catch (Throwable ex) {
            getLogger().error("Runtime Exception while initializing the EncryptDecrypter....", ex);
        }
    }

    /**
     * The JVM initializes this holder once, on the first getInstance call, which makes the
     * creation lazy and thread safe.
     */
    private static final class LazyHolderConfigurationFactory {

        public static final ConfigurationFactory configurationFactory = new ConfigurationFactory();
    }

    public static ConfigurationFactory getInstance() {
        return LazyHolderConfigurationFactory.configurationFactory;
    }

    public static Logger getLogger() {
        return _logger;
    }

    public EncryptDecrypt getEncryptDecrypt() {
        return encryptDecrypt;
    }

    public void setEncryptDecrypt(EncryptDecrypt pEncryptDecrypt) {
        this.encryptDecrypt = pEncryptDecrypt;
    }

    public byte[] encryptToBytes(String text) throws EncryptDecrypt.EncryptionException {
        return getEncryptDecrypt().encrypt(text);
    }

    public String decryptFromBytes(byte[] text) throws EncryptDecrypt.EncryptionException {
        return getEncryptDecrypt().decrypt(text);
    }

    /**
     * Closing the encoder stream flushes the final partial group and its '=' padding; without it
     * the tail of the input would be missing. For example, 3 input bytes become 4 characters, and
     * MIME base64 also inserts line breaks in long output. The bytes become a String in the
     * platform default charset.
     */
    public String encodeFromBytes(byte[] value) throws MessagingException, IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        OutputStream outputStream = MimeUtility.encode(baos, "base64");
        outputStream.write(value);
        outputStream.close();
        return new String(baos.toByteArray());
    }

    /**
     * The buffer is sized to the input length, which always exceeds the decoded length because
     * every 4 characters decode to at most 3 bytes: "QUJD" gives a 4-byte buffer, read fills 3,
     * and the result is trimmed to those 3.
     */
    public byte[] decodeToBytes(String value) throws MessagingException, IOException {
        ByteArrayInputStream bios = new ByteArrayInputStream(value.getBytes());
        InputStream inputStream = MimeUtility.decode(bios, "base64");
        int bytesRead = 0;
        byte[] tmp = new byte[value.getBytes().length];
        bytesRead = inputStream.read(tmp);
        byte[] res = new byte[bytesRead];
        System.arraycopy(tmp, 0, res, 0, bytesRead);
        return res;
    }

    /**
     * Base64-decodes and then decrypts; on a MessagingException, IOException or
     * EncryptionException it logs and returns the input unchanged, so callers get either plaintext
     * or the original string.
     */
    public String decryptText(String value) {
        getLogger().trace("Start of encrypting a value...");
        String decryptedDecodedString = value;
        try {

            decryptedDecodedString = decryptFromBytes(decodeToBytes(value));
        } catch (MessagingException ex) {
            getLogger().error("MessagingException while encrypting value...", ex);
        } catch (IOException ex) {
            getLogger().error("IOException while encrypting value...", ex);
        } catch (EncryptDecrypt.EncryptionException ex) {
            getLogger().error("EncryptionException while encrypting value...", ex);
        } finally {
            getLogger().trace("End of encrypting a value...");
        }
        return decryptedDecodedString;
    }

    /**
     * Encrypts and then base64-encodes; like decryptText, a checked failure returns the input
     * unchanged, so the result alone does not show whether encryption happened.
     */
    public String encryptText(String value) {
        getLogger().trace("Start of encrypting a value...");
        String encodedEncriptedString = value;

        try {

            encodedEncriptedString = new String(encodeFromBytes(encryptToBytes(value)));
        } catch (MessagingException ex) {
            getLogger().error("MessagingException while encrypting value...", ex);
        } catch (IOException ex) {
            getLogger().error("IOException while encrypting value...", ex);
        } catch (EncryptDecrypt.EncryptionException ex) {
            getLogger().error("EncryptionException while encrypting value...", ex);
        } finally {
            getLogger().trace("End of encrypting a value...");
        }
        return encodedEncriptedString;
    }

    /**
     * Every value read through here is decrypted, so it must have been stored encrypted through
     * setSystemProperty.
     */
    public String getSystemProperty(String key) {
        return decryptText(Constants.posConnectionDetails.getProperty(key));
    }

    /**
     * Acts only when the key already holds a non-blank value; otherwise nothing is stored. The
     * keys "jms.server.ip" and "cas.location" are kept in plain text. With a null value other keys
     * have their current value encrypted in place: "db.user" holding "x" becomes encryptText("x"),
     * so a second null call encrypts the already encrypted text again.
     */
    public void setSystemProperty(String key, String value) {
        // key.getClass().getName() always logs java.lang.String here.
        getLogger().trace("Getting the {} as...{}", key.getClass().getName(), key);
        String stringToEncode = Constants.posConnectionDetails.getProperty(key);
        if (stringToEncode != null && stringToEncode.trim().length() > 0) {
            if (value == null) {
                if (!(key.equals("jms.server.ip") || key.equals("cas.location"))) {
                    stringToEncode = encryptText(stringToEncode);
                }
            } else {
                if (!(key.equals("jms.server.ip") || key.equals("cas.location"))) {
                    stringToEncode = encryptText(value);
                } else {
                    stringToEncode = value;
                }
            }
            Constants.posConnectionDetails.setProperty(key, stringToEncode);
        }
    }

    /**
     * Shorthand for re-encrypting the value already stored under key.
     */
    public void setSystemProperty(String key) {
        setSystemProperty(key, null);
    }

    public InputStream obtainInputStream(String dataToReadAsStream) {
        _logger.debug("Inside obtainInputStream()");

        // getBytes uses the platform default charset, so the stream's bytes depend on it.
        byte[] data = dataToReadAsStream.getBytes();
        _logger.debug("Data length is {} ", data.length);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
        return byteArrayInputStream;
    }

    /**
     * Deletes and recreates res/last_receipt.txt relative to the working directory; a null receipt
     * leaves an empty file, and errors are only logged.
     */
    public void writeLastReceipt(String receipt) {
        try {
            File receiptFile = new File("res/last_receipt.txt");
            if (receiptFile.exists()) {
                receiptFile.delete();
            }
            FileWriter fstream = new FileWriter("res/last_receipt.txt");

            if (fstream != null) {
                BufferedWriter out = new BufferedWriter(fstream);

                if (receipt != null) {
                    out.write(receipt);
                }
                out.close();
            }
        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * Reads the saved receipt, normalizing each line ending to CRLF, and keeps the transaction
     * number for a barcode. It then empties res/barcode, generates a Code128 barcode on one thread
     * into a fresh random .jpg path published in Constants.BarcodeFilePath, and hands the text to
     * the printer on another; nothing here waits for the barcode thread.
     */
    public void printLastReceipt() {
        try {
            getLogger().debug("Inside the printLastRceipt moethod...");
            StringBuffer strBufferReceipt = new StringBuffer();
            FileInputStream fstream = new FileInputStream("res/last_receipt.txt");

            DataInputStream in = new DataInputStream(fstream);
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            String strLine;
            int index;
            String TransactionNumber = "";
            while ((strLine = br.readLine()) != null) {
                getLogger().debug(strLine);
                // If several lines match, the last one wins.
                if (strLine.contains("Transaction Number")) {
                    index = strLine.indexOf(":");
                    // index + 2 skips the colon and one space: "Transaction Number: 1045" gives
                    // "1045". With no colon, index is -1 and the text from position 1 is taken.
                    TransactionNumber = strLine.substring(index + 2);
                }
                strBufferReceipt.append(strLine).append("\r\n");
            }
            in.close();
            // TransactionNumber is reassigned in the loop, so this unchanged copy is needed for
            // the anonymous Runnable to capture it.
            String transNum = TransactionNumber;

            final File brcodeDirectory = new File("res/barcode");
            // mkdir returns false when the directory already exists, which is fine because only
            // its contents are cleared next.
            brcodeDirectory.mkdir();
            File[] files = brcodeDirectory.listFiles();
            for (int j = 0; j < files.length; j++) {
                files[j].delete();
            }

            String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
            Constants.BarcodeFilePath = strFilePath;
            Thread printThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Reads the shared path when the thread runs, not the value set just above, so
                    // a later change to Constants.BarcodeFilePath would redirect it.
                    GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath), transNum);
                }
            });
            printThread.setPriority(Thread.MAX_PRIORITY);
            printThread.start();
            PrintReportString posprinting = new PrintReportString();
            posprinting.printTextOnOtherThread(strBufferReceipt.toString(), true);
        } catch (Exception e) {
            getLogger().error("Exception while printing the last receipt...", e);
        }
    }

    /**
     * Returns the array Java builds for the varargs call.
     */
    private static Object[] varArgsToArray(Object... objects) {
        return objects;
    }

    /**
     * Reads the first column of the first row for hardwaresettings ID 3; a null result from the
     * handler yields null.
     */
    public String getPortForPinPad() {
        String pinPadPort = null;
        String portQuery = "select PinPadPort from hardwaresettings where ID =3";
        HardwareSettingsTableHandler hardwareSettingsTableHandler = new HardwareSettingsTableHandler();
        ArrayList dataList = hardwareSettingsTableHandler.getData(portQuery);
        if (dataList != null) {
            String[] listOfPort = (String[]) dataList.get(0);
            pinPadPort = listOfPort[0];
        }
        return pinPadPort;
    }

    // Splits swiped card data into tracks ('?'), fields ('^') and name parts ('$')
    public List<String> getCustomerDetailsFromCard(String mainCustomerDetilasStr) {
        // Always returns seven entries in the order state, city, first name, last name, address,
        // driving license, date of birth, the last two left empty. An exception is logged and,
        // because the adds come after all parsing, leaves the list empty.
        List<String> listCustomerDetails = new ArrayList<String>();
        try {
            String track1 = "", track2 = "", track3 = "", cityInfo = "", nameInfo = "", addressInfo = "";
            String state = "", city = "", firstName = "", lastName = "";
            String drivingLicense = "";
            String dateOfBirth = "";
            // StringTokenizer skips empty tokens, so adjacent '?' characters do not produce empty
            // tracks.
            StringTokenizer tokenizedString = new StringTokenizer(mainCustomerDetilasStr, "?");
            if (tokenizedString.hasMoreElements()) {
                track1 = tokenizedString.nextToken();
                if (tokenizedString.hasMoreTokens()) {
                    track2 = tokenizedString.nextToken();
                }
                if (tokenizedString.hasMoreTokens()) {
                    track3 = tokenizedString.nextToken();
                }
            }
            StringTokenizer tokenizedStringTrack1 = new StringTokenizer(track1, "^");
            if (tokenizedStringTrack1.hasMoreElements()) {
                cityInfo = tokenizedStringTrack1.nextToken();
                // At least three '^' fields are needed; fewer throws NoSuchElementException, which
                // the catch turns into an empty result.
                nameInfo = tokenizedStringTrack1.nextToken();
                addressInfo = tokenizedStringTrack1.nextToken();
            }
            // State is the two characters after the first '%' and city is the rest: "%CAANAHEIM"
            // gives "CA" and "ANAHEIM". Without a '%', indexOf is -1 and the first two characters
            // become the state.
            state = cityInfo.substring(cityInfo.indexOf("%") + 1, cityInfo.indexOf("%") + 3);
            city = cityInfo.substring(cityInfo.indexOf("%") + 3, cityInfo.length());
            StringTokenizer tokenizedNameInfo = new StringTokenizer(nameInfo, "$");
            if (tokenizedNameInfo.hasMoreElements()) {
                // The name field is last name first: "DOE$JOHN" gives lastName "DOE" and firstName
                // "JOHN"; a name with no '$' throws and empties the result.
                lastName = tokenizedNameInfo.nextToken();
                firstName = tokenizedNameInfo.nextToken();
            }
            listCustomerDetails.add(state);
            listCustomerDetails.add(city);
            listCustomerDetails.add(firstName);
            listCustomerDetails.add(lastName);
            listCustomerDetails.add(addressInfo);
            listCustomerDetails.add(drivingLicense);
            listCustomerDetails.add(dateOfBirth);
        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
        return listCustomerDetails;
    }

    public String checkDrivingLicense(String licenseNumber) {
        String customerNumber = null;
        try {
            // The license is encrypted before the query, so the lookup compares it with the
            // encrypted DrivingLicense column.
            licenseNumber = encryptText(licenseNumber);
            CustomerTableHandler customerTable = new CustomerTableHandler();
            // Single quotes are doubled for the SQL literal; base64 output has no '%' or '_', so
            // LIKE behaves as an exact match.
            String strDlQuery = "select CustomerNumber from customer where DrivingLicense like '" + String.valueOf(licenseNumber).replace("'", "''") + "'";
            List customerList = customerTable.getData(strDlQuery);
            if (customerList != null && !customerList.isEmpty()) {
                customerNumber = (String) customerList.get(0);
            } else {
                // Falls back to searchDrivingLicenseFromCAS with the same query when the local
                // table has no match; null means no match in either place or an error.
                customerList = TransactionFactory.getInstance().searchDrivingLicenseFromCAS(strDlQuery);
                if (customerList == null || customerList.isEmpty()) {
                    return null;
                } else {
                    customerNumber = (String) customerList.get(0);
                }
            }
        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
        return customerNumber;
    }

    /**
     * Draws printImage on page 0 only, scaled uniformly to fit a 200 by 60 box in printer points
     * while keeping its aspect ratio.
     */
    class MyPrintable implements java.awt.print.Printable {

        @Override
        public int print(java.awt.Graphics g, java.awt.print.PageFormat pf, int pageIndex) {
            Graphics2D g2d = (Graphics2D) g;
            // Moving the origin to the imageable area keeps the drawing inside the printable
            // margins.
            g.translate((int) pf.getImageableX(), (int) pf.getImageableY());

            if (pageIndex == 0) {

                double pageWidth = 200;
                double pageHeight = 60;

                double imageWidth = printImage.getIconWidth();
                double imageHeight = printImage.getIconHeight();

                double scaleX = pageWidth / imageWidth;
                double scaleY = pageHeight / imageHeight;
                // The smaller factor makes both sides fit: a 400 by 60 image gives scaleX 0.5 and
                // scaleY 1.0, so it prints at 200 by 30.
                double scaleFactor = Math.min(scaleX, scaleY);

                g2d.scale(scaleFactor, scaleFactor);

                g.drawImage(printImage.getImage(), 0, 0, null);

                return Printable.PAGE_EXISTS;
            } else {
                return Printable.NO_SUCH_PAGE;
            }
        }
    }

    /**
     * "storelogo" or "barcode", in any letter case, pick a fixed relative image path; the image
     * goes to the default print service, and any error, including having no default printer, is
     * only logged.
     */
    public void printImages(String imageType) {
        try {
            PrintService service = PrintServiceLookup.lookupDefaultPrintService();
            DocPrintJob job = service.createPrintJob();
            DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
            String imageUrl = null;
            if (imageType.equalsIgnoreCase("storelogo")) {
                imageUrl = "images/StoreLogo.jpg";
            } else if (imageType.equalsIgnoreCase("barcode")) {
                imageUrl = "res/bar_code1.jpg";
            }
            // Must be set before job.print, because MyPrintable reads this field while the job
            // renders.
            printImage = new ImageIcon(imageUrl);
            SimpleDoc doc = new SimpleDoc(new MyPrintable(), flavor, null);
            job.print(doc, null);
        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
    }
}
