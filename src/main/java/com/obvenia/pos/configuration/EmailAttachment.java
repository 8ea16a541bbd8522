package com.obvenia.pos.configuration;

import com.obvenia.utilities.CASDataCommunicator;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends mail through the SMTP server of the local emailsettings table (host, user name, password),
 * read again for every mail so settings synchronized from the server apply at once. Addresses in
 * "to" may be separated by ';' or ','.
 */
public class EmailAttachment {

    private static final Logger _logger = LoggerFactory.getLogger(EmailAttachment.class);

    public static Logger getLogger() {
        return _logger;
    }

    /**
     * Sends a plain text mail. A failure is logged and gives false.
     */
    public boolean sendEmail(String subject, String body, String from, String to) {
        return send(subject, body, from, to, null);
    }

    /**
     * Writes the receipt text to a file and mails it as an attachment on another thread, so the
     * sale screen does not wait for the mail server. If the mail cannot be sent, the cashier is told
     * over the parent screen.
     */
    public void WriteTextFileExampleOnOtherThread(final Component parent, final String subject, String receipt,
            final String body, final String from, final String to) throws IOException {
        final File receiptFile = writeReceipt(receipt);
        new Thread(new Runnable() {

            public void run() {
                boolean sent = send(subject, body, from, to, receiptFile);
                receiptFile.delete();
                if (!sent) {
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            JOptionPane.showMessageDialog(parent, "The receipt could not be e-mailed to " + to);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Writes the receipt text to a file and mails it as an attachment, waiting for the mail server.
     */
    public void WriteTextFileExample(String subject, String receipt, String body, String from, String to)
            throws IOException {
        File receiptFile = writeReceipt(receipt);
        try {
            send(subject, body, from, to, receiptFile);
        } finally {
            receiptFile.delete();
        }
    }

    private File writeReceipt(String receipt) throws IOException {
        File receiptFile = File.createTempFile("receipt", ".txt");
        Writer writer = new OutputStreamWriter(new FileOutputStream(receiptFile), "UTF-8");
        try {
            writer.write(receipt);
        } finally {
            writer.close();
        }
        return receiptFile;
    }

    private boolean send(String subject, String body, String from, String to, File attachment) {
        try {
            ArrayList settings = new CASDataCommunicator().fetchEmailSettings(false);
            if (settings == null || settings.isEmpty()) {
                getLogger().error("No mail server in emailsettings, mail '{}' to {} not sent", subject, to);
                return false;
            }
            String[] setting = (String[]) settings.get(0);
            Properties props = new Properties();
            props.put("mail.smtp.host", setting[0]);
            props.put("mail.smtp.auth", String.valueOf(setting[1] != null && setting[1].length() > 0));
            Session session = Session.getInstance(props);

            MimeMessage message = new MimeMessage(session);
            message.setFrom(new InternetAddress(from));
            message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to.replace(';', ',')));
            message.setSubject(subject);
            if (attachment == null) {
                message.setText(body);
            } else {
                MimeBodyPart textPart = new MimeBodyPart();
                textPart.setText(body);
                MimeBodyPart filePart = new MimeBodyPart();
                filePart.attachFile(attachment);
                filePart.setFileName("receipt.txt");
                Multipart multipart = new MimeMultipart();
                multipart.addBodyPart(textPart);
                multipart.addBodyPart(filePart);
                message.setContent(multipart);
            }
            Transport transport = session.getTransport("smtp");
            transport.connect(setting[0], setting[1], setting[2]);
            try {
                transport.sendMessage(message, message.getAllRecipients());
            } finally {
                transport.close();
            }
            getLogger().info("Mail '{}' sent to {}", subject, to);
            return true;
        } catch (Exception ex) {
            getLogger().error("Mail '" + subject + "' to " + to + " not sent", ex);
            return false;
        }
    }
}
