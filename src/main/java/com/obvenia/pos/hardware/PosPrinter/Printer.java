package com.obvenia.pos.hardware.PosPrinter;

import com.obvenia.utilities.Constants;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.text.AttributedString;
import java.util.Vector;

public class Printer{

    /**
     * Points per inch, used to turn inches into the graphics units the printables draw in.
     */
    private final int POINTS_PER_INCH = 72;    //No. of Points / Inch

    public boolean init() {
        boolean flag = true;
        return flag;
    }

    /**
     * Print failures are caught, logged and printed here, so the constructor returns normally
     * either way.
     */
    public Printer() {
        Constants.logger.debug("In Printer Constructor of Printer Class:PrinterDialog");
        PrinterJob printJob;
        printJob = PrinterJob.getPrinterJob();
        Book book = new Book();

        //Set the page orientation to PORTRAIT
        PageFormat documentPageFormat = new PageFormat();
        documentPageFormat.setOrientation(PageFormat.PORTRAIT);

        //Append the Main document to the Book
        book.append(new Document(), documentPageFormat);
        printJob.setPageable(book);

        //Create the Print Dialog
        if (printJob.printDialog()) {
            try {
// Do the Print
                Constants.logger.debug("in print class dialog before open");
                printJob.print();
            } catch (Exception PrintException) {
                Constants.logger.error("Exception in Printer Dialog Box Class.");
                PrintException.printStackTrace();
            }
        }

    }

    private class Document implements Printable {

        public int print(Graphics g, PageFormat pageFormat, int page) {
            try {
                Graphics2D g2d = (Graphics2D) g;
                g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
                g2d.setPaint(Color.black);
                g2d.setStroke(new BasicStroke(4));

                String text = new String();
                text += " ";
                Point2D.Double pen = new Point2D.Double(18, 18);
                double width = (8 * POINTS_PER_INCH);

                AttributedString paragraphText = new AttributedString(text);
                paragraphText.addAttribute(
                        TextAttribute.FONT,
                        new Font("serif", 0, 12));

                LineBreakMeasurer lineBreaker =
                        new LineBreakMeasurer(
                        paragraphText.getIterator(),
                        new FontRenderContext(null, true, true));
                Vector lines = new Vector();
                TextLayout layout;

                // nextLayout returns null once the text is used up, so lines ends up holding every
                // line in order.
                while ((layout = lineBreaker.nextLayout((float) width)) != null) {
                    lines.add(layout);
                }
                for (int i = 0; i < lines.size(); i++) {
                    layout = (TextLayout) lines.get(i);
                    TextLayout justifyLayout;
                    // Every line except the last is stretched to the full width; the last line
                    // keeps its natural length.
                    if (i != lines.size() - 1) {
                        justifyLayout = layout.getJustifiedLayout((float) width);
                    } else {
                        justifyLayout = layout;
                    }
                    // pen.y moves down by the ascent to reach the baseline, the line is drawn, and
                    // pen.y then moves down by descent plus leading to the top of the next line.
                    pen.y += justifyLayout.getAscent();
                    justifyLayout.draw(g2d, (float) pen.x, (float) pen.y);
                    pen.y += (justifyLayout.getDescent() +
                            justifyLayout.getLeading());
                }
            } catch (Exception exc) {
                Constants.logger.error("Exception in Print Dialog Class." + exc);
            }
            // The Book holds one page, so the job requests only index 0 and the page argument is
            // not checked.
            return PAGE_EXISTS;
        }
    }

    private class IntroPage implements Printable {

        public int print(Graphics g, PageFormat pageFormat, int page) {
            Graphics2D g2d = (Graphics2D) g;
            g2d.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
            g2d.setPaint(Color.black);
            Rectangle2D.Double border =
                    new Rectangle2D.Double(
                    0,
                    0,
                    pageFormat.getImageableWidth(),
                    pageFormat.getImageableHeight());
            g2d.draw(border);
            String titleText = "Test Printer:Printer Hardware:TITLE";
            Font titleFont = new Font("helvetica", Font.BOLD, 18);
            g2d.setFont(titleFont);
            FontMetrics fontMetrics = g2d.getFontMetrics();
            // Centres the title horizontally. For example, an imageable width of 468 and a title
            // 300 wide give 234 - 150 = 84. The baseline sits 3 * 72 = 216 points, or 3 inches,
            // down.
            double titleX = pageFormat.getImageableWidth() / 2 - fontMetrics.stringWidth(titleText) / 2;
            double titleY = 3 * 72;
            g2d.drawString(titleText, (int) titleX, (int) titleY);
            return PAGE_EXISTS;
        }
    }

    /**
     * Each call builds a new Printer, whose constructor shows the dialog and prints.
     */
    public void PrinterDialogOpen() {

        new Printer();
    }
}
