/*
 * Prints a receipt by painting a Swing frame onto one printed page. The string overload builds and
 * shows an undecorated frame holding a bold text area with the message. The other overload takes a
 * ready frame. Both keep the frame in printFrame, start a default portrait printer job with this
 * object as its Printable, and dispose the frame after printing. The job calls print back, which
 * paints printFrame, so printFrame must be set before job.print runs.
 */
package com.obvenia.pos.hardware.PosPrinter;

import com.obvenia.utilities.Constants;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JFrame;
import javax.swing.JTextArea;

public class ReceiptPrinter implements Printable {

	private ReceiptPrinter() {
	}

	/**
	 * The holder class is only initialised when getReceiptPrinter first reads it, so the one
	 * shared instance is created lazily by JVM class loading.
	 */
	private static final class LazyHolderReceiptPrinter {
		public static final ReceiptPrinter receiptPrinter = new ReceiptPrinter();
	}

	public static ReceiptPrinter getReceiptPrinter() {
		return LazyHolderReceiptPrinter.receiptPrinter;
	}

	class PrintFrame extends JFrame {

		PrintFrame(String messageString) {
			System.out.println("this is inside ReceiptPrinter class ");
			setUndecorated(true);

			Insets newInsets = null;
			setBackground(new Color(255, 255, 255, 0));
			JTextArea jt = new JTextArea();
			jt.setAlignmentY(JTextArea.CENTER_ALIGNMENT);
			Insets in = jt.getMargin();
			System.out.println("in before " + in);
			// A text area that has a margin gets a 5,5,0,2 margin so the text sits slightly inside
			// the frame edge.
			if (in != null) {
				newInsets = new Insets(5, 5, 0, 2);
			} else {
				newInsets = new Insets(0, 0, 0, 0);
			}
			jt.setMargin(newInsets);
			System.out.println("in after" + jt.getMargin());
			jt.setFont(new Font("Arial", Font.BOLD, 9));

			jt.setSize(200, 800);
			Dimension dm1 = jt.getSize();
			System.out.print("width....." + dm1.width);
			jt.setText(messageString);
			Dimension dm = jt.getSize();
			System.out.print("width....." + dm.width);
			System.out.print("width....." + messageString);
			add(jt);

			// Without pack the frame has no laid-out size, so print would paint an empty
			// component.
			pack(); // compulsory calling pack method

			setVisible(true);
		}
	}

	public ReceiptPrinter(String msg) {
	}

	public void printIt(String messageString) {
		Constants.logger.debug("Inside PrintIt method...1");
		printIt(messageString, false);
	}

	public void printIt(String messageString, boolean wait) {
		Constants.logger.debug("Inside PrintIt method...2");
		printFrame = new PrintFrame(messageString);
		Constants.logger.debug("printFrame object is created.....");
		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat format = job.defaultPage();
		format.setOrientation(PageFormat.PORTRAIT);
		job.setPrintable(this, format);
		try {
			job.print();
		} catch (PrinterException e) {
			e.printStackTrace();
		}
		// Disposing the frame only after job.print returns keeps it alive while the job paints it.
		printFrame.dispose();
	}

	private JFrame printFrame;

	public void printIt(JFrame receiptPrintFrame) {
		Constants.logger.debug("Inside PrintIt method********");
		printFrame = receiptPrintFrame;
		Constants.logger.debug("printFrame object is created*******");
		PrinterJob job = PrinterJob.getPrinterJob();
		PageFormat format = job.defaultPage();
		format.setOrientation(PageFormat.PORTRAIT);
		job.setPrintable(this, format);
		try {
			job.print();
		} catch (PrinterException e) {
			Constants.logger.error(e.getMessage(), e);
		}
		printFrame.dispose();
	}

	@Override
	public int print(Graphics g, PageFormat format, int pagenum) {
		// The printing system keeps asking for pages by index; answering only page 0 makes a
		// one-page receipt.
		if (pagenum > 0) {
			return (Printable.NO_SUCH_PAGE);
		}

		int imageX = (int) format.getImageableX();
		int imageY = (int) format.getImageableY();
		Constants.logger.debug("X********" + imageX);
		Constants.logger.debug("Y********" + imageY);
		// This shifts the origin into the printable area. For example, an imageable X of 72 moves
		// the drawing 72 units right.
		g.translate(imageX, imageY);
		printFrame.print(g);
		g.dispose();

		return (PAGE_EXISTS);
	}

	public static void main(String args[]) {
		ReceiptPrinter r = new ReceiptPrinter();
		r.printIt("hello world gfdgfdgfd alex \r\n jordan gfdgdfgfdgfdgdfgd \n fdsfdsfdsfds", true);

	}

}
