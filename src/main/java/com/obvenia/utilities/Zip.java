/*
 * Builds ZIP archives from exported table files, copies image files and folders, and reads or
 * extracts archives. zipFileCreation first polls with waitForFiles until every listed schema file
 * exists or WAIT_TIMEOUT passes. It then streams each table's schema and data file into the
 * archive through addZipEntry, and last writes header.properties from headerFileInformation
 * through addHeaderFile and saveIntoZip. extractZip checks each entry against the target folder
 * with isWithinDirectory before writing it. listZipContents and unzipFile share the zf field, and
 * most methods catch and log errors instead of throwing them.
 */
package com.obvenia.utilities;

import com.obvenia.importexport.ImportExport;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Handles all operations related to ZIP operations
 *
 */
public class Zip {

    /**
     * Returned by getLogger; extractZip reports failures here, while most other methods log
     * through Constants.logger.
     */
    private static final Logger _logger = LoggerFactory.getLogger(Zip.class);

    public static String STORE_LOGO_NAME = "StoreLogo";
    public static String MERCHANT_LOGO_NAME = "MerchantLogo";
    public static String IMAGES_FOLDER = "/images";
    /**
     * Name of the header entry inside the archive, and also the file name of the temporary copy
     * written to disk before it is added.
     */
    public static String HEADER_FILENAME = "header.properties";

    // index of these field names matches the elements of headerFileInformation
    public static String[] HEADER_FILE_FIELDS = {
            "MerchantID=",
            "VenueID=",
            "StoreID=",
            "RegisterID=",
            "POSID=",
            "Type="
    };

    /**
     * Milliseconds waitForFiles keeps polling, so 120000 gives up after two minutes.
     */
    public long WAIT_TIMEOUT = 120000;

    /**
     * Extension used both for the paths waitForFiles checks and for entry names, so table "orders"
     * is read from "orders.sql" and stored under that same name.
     */
    String strFileExtension = "sql";

    /**
     * Only waitForFiles uses this separator; zipFileCreation writes a literal "." instead.
     */
    public String DOT = ".";
    /**
     * Assigned by both listZipContents and unzipFile, so it always holds the archive opened by
     * whichever of them ran last.
     */
    java.util.zip.ZipFile zf;
    /**
     * Iterated only by unzipFile; listZipContents declares a local of the same name that hides
     * this field.
     */
    Enumeration entries;
    /**
     * Read by index in parallel with HEADER_FILE_FIELDS, so it must hold at least six values
     * before either addHeaderFile overload runs.
     */
    String[] headerFileInformation;

    /**
     * Leaves headerFileInformation null, so an instance built this way cannot write the header and
     * fails inside zipFileCreation.
     */
    public Zip() {
        // No operation
    }

    /**
     * Keeps the caller's array by reference, so later changes the caller makes to it show up in
     * the header.
     */
    public Zip(String[] headerFileInformation) {
        super();
        this.headerFileInformation = headerFileInformation;
    }

    public static Logger getLogger() {
        return _logger;
    }

    /*
     * Gets the merchant details and puts it into zip
     *
     * @param strZipFilePath zip file name
     * @param strFilepath data file path
     * @param vec Vector of table names
     *
     */
    public void zipFileCreation(String strZipFilePath, String strFilepath, Vector vec) {
        try {
            // Blocks until each schema file exists or the timeout ends. Data files are not
            // checked, and zipping goes ahead either way.
            waitForFiles(strFilepath, vec);

            byte data[] = new byte[512];
            ZipOutputStream zout;

            Iterator it = vec.iterator();

            // Removes every double quote, so a path passed as "\"out.zip\"" becomes out.zip.
            if (strZipFilePath.contains("\"")) {
                strZipFilePath = strZipFilePath.replaceAll("\"", "");
            }

            File zipFile = new File(strZipFilePath);

            // Creates the archive or truncates an existing one before any entry is written.
            FileOutputStream dest = new FileOutputStream(zipFile);
            zout = new ZipOutputStream(new BufferedOutputStream(dest));

            // Each table yields two entries. With tableName "orders", strFilepath + "orders.sql"
            // and the data file built with ImportExport.DATA_EXTENSION are added, so strFilepath
            // needs its trailing separator.
            while (it.hasNext()) {
                String tableName = it.next().toString();
                //Add the schema file into zip
                String s = strFilepath + tableName + "." + strFileExtension;
                // addZipEntry handles its own errors, so a missing file only leaves that entry out
                // and the loop moves on.
                addZipEntry(s, zout, tableName, strFileExtension);

                //Add the data file into zip
                String dataFileName = strFilepath + tableName + ImportExport.DATA_EXTENSION + "." + strFileExtension;
                addZipEntry(dataFileName, zout, tableName + ImportExport.DATA_EXTENSION, strFileExtension);
            }

            //Add the header file with all the details
            addHeaderFile(strFilepath, zout);
            // Closing the ZIP stream writes the central directory, which must come after the
            // header entry. The ZIP stream closes dest through its chain, so the second close is
            // harmless.
            zout.close();
            dest.close();
        } catch (FileNotFoundException e) {
            Constants.logger.error("Zip Class Exception" + e);
            e.printStackTrace();
        } catch (IOException e) {
            Constants.logger.error("Zip Class Exception" + e);
            e.printStackTrace();
        } catch (Exception e) {
            // Catches runtime failures such as a null or short headerFileInformation array raised
            // while the header is written.
            e.printStackTrace();
        }
    }

    /*
     *  Method to add an entry to zip
     *
     * @param filePath full path of file
     * @param zout ZipOutputStream
     * @param tableName File name
     * @param strFileExtension extension
     *
     */
    public void addZipEntry(String filePath, ZipOutputStream zout, String tableName, String strFileExtension) {

        // The entry name is tableName plus "." plus the extension, and the file is copied in
        // 512-byte chunks.
        try {
            InputStream in = new FileInputStream(filePath);
            ZipEntry e = new ZipEntry(tableName + "." + strFileExtension);
            zout.putNextEntry(e);

            int len = 0;
            byte buf[] = new byte[512];

            while ((len = in.read(buf)) != -1) {
                zout.write(buf, 0, len);
            }
            // The entry is closed before print runs, because a deflated entry gets its size and
            // compressed size only when closeEntry finishes it.
            zout.closeEntry();
            in.close();
            print(e);
        } catch (FileNotFoundException ex) {
            // Errors stay inside this method, so the caller keeps writing later entries into the
            // same stream.
            ex.printStackTrace();
            Constants.logger.error("zipFileCreation,FileNotFoundException:" + ex.getMessage());
        } catch (IOException ex) {
            ex.printStackTrace();
            Constants.logger.error("zipFileCreation,IOException:" + ex.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  Method to add merchant details to zip. Merchant ID, Venue ID, POS ID etc.
     *
     *  @param tempFileName location
     *  @param zout ZipOutputStream
     */
    public void addHeaderFile(String tempFileName, ZipOutputStream zout) {
        try {
            // tempFileName is a directory prefix, so it must end with a separator for the
            // temporary file to land inside it.
            tempFileName = tempFileName + HEADER_FILENAME;
            Constants.logger.debug("tempFileName:" + tempFileName);

            FileWriter writer = new FileWriter(new File(tempFileName));
            BufferedWriter bufWriter = new BufferedWriter(writer);

            for (int i = 0; i < HEADER_FILE_FIELDS.length; i++) {
                // Each line becomes a key=value pair such as "MerchantID=42". A null value is
                // written as the text "null".
                String lineOfFile = HEADER_FILE_FIELDS[i] + headerFileInformation[i];
                bufWriter.write(lineOfFile);
                bufWriter.newLine();
            }

            // The writers are closed first so the file is fully flushed before saveIntoZip reads
            // it back.
            bufWriter.close();
            writer.close();

            saveIntoZip(tempFileName, HEADER_FILENAME, zout);
            // The temporary copy is removed once it is in the archive; a failed delete is only
            // logged.
            boolean bDelTempFile = new File(tempFileName).delete();
            Constants.logger.debug("Deleting temp file:" + bDelTempFile);
        } catch (IOException ex) {
            ex.printStackTrace();
            Constants.logger.error("addHeaderFile,IOException:" + ex.getMessage());
        }

    }

    /*
     *  Method to add merchant details to zip. Merchant ID, Venue ID, POS ID etc.
     *
     *  @param zout ZipOutputStream
     */
    public void addHeaderFile(ZipOutputStream zout) {
        try {
            // Same as the other overload, but the temporary file is written under
            // Constants.TEMP_FOLDER instead of a folder given by the caller.
            String tempFileName = Constants.TEMP_FOLDER + HEADER_FILENAME;
            Constants.logger.debug("tempFileName:" + tempFileName);

            FileWriter writer = new FileWriter(new File(tempFileName));
            BufferedWriter bufWriter = new BufferedWriter(writer);

            for (int i = 0; i < HEADER_FILE_FIELDS.length; i++) {
                String lineOfFile = HEADER_FILE_FIELDS[i] + headerFileInformation[i];
                bufWriter.write(lineOfFile);
                bufWriter.newLine();
            }
            bufWriter.close();
            writer.close();

            saveIntoZip(tempFileName, HEADER_FILENAME, zout);
            boolean bDelTempFile = new File(tempFileName).delete();
            Constants.logger.debug("Deleting temp file:" + bDelTempFile);
        } catch (IOException ex) {
            ex.printStackTrace();
            Constants.logger.error("addHeaderFile,IOException:" + ex.getMessage());
        }
    }


    /*
     *  Method to put the given file into zip.
     *
     *  @param filePath of file to be added
     *  @param zipEntryName zip file name
     *  @param zout  ZipOutputStream
     */
    public void saveIntoZip(String filePath, String zipEntryName, ZipOutputStream zout) {
        // Unlike addZipEntry, the entry name is used exactly as given, and no size report is
        // printed.
        Constants.logger.debug("SAVE INTO ZIP");
        Constants.logger.debug("filePath:" + filePath);
        Constants.logger.debug("zipEntryName:" + zipEntryName);

        try {
            InputStream in = new FileInputStream(filePath);

            ZipEntry e = new ZipEntry(zipEntryName);
            zout.putNextEntry(e);

            int len = 0;
            byte buf[] = new byte[512];

            while ((len = in.read(buf)) != -1) {
                zout.write(buf, 0, len);
            }
            zout.closeEntry();
            in.close();
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            Constants.logger.error("saveIntoZip,FileNotFoundException:" + ex.getMessage());
        } catch (IOException ex) {
            ex.printStackTrace();
            Constants.logger.error("saveIntoZip,IOException:" + ex.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  Image folder copy hook; performs no copy and always returns true.
     *
     *  @param srcFolderLocation source location
     *  @param destFolderLocation destination location
     */
    public boolean copyImageForder(String srcFolderLocation, String destFolderLocation) {
        boolean flag = true;
        return flag;
    }


    /*
     *  Method to copy from source directory to destination directory.
     *
     *  @param srcDir source location
     *  @param dstDir destination location
     */
    public void copyDirectory(File srcDir, File dstDir) throws IOException {
        // A directory is recursed into one child at a time, and a plain file goes to copy. mkdir
        // creates only one level, so the parent of dstDir must already exist.
        if (srcDir.isDirectory()) {
            if (!dstDir.exists())
                dstDir.mkdir();
            String[] children = srcDir.list();
            for (int i = 0; i < children.length; i++) {
                Constants.logger.debug("Images found:ZIP Class , copyDirectory Method");
                copyDirectory(new File(srcDir, children[i]), new File(dstDir, children[i]));
            }
        } else {
            copy(srcDir, dstDir);
        }
    }

    /*
     *  Method to copy files from source file to destination file.
     *
     *  @param src source file
     *  @param dst destination file
     */
    void copy(File src, File dst) throws IOException {
        // The destination is created or truncated, and bytes move in 1024-byte chunks until read
        // returns -1.
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /*
     *  Method to get list of image files to copy
     *
     *  @param path source directory
     */
    public String[] getImageFiles(String path) {
        // The suffix match is case sensitive and has no dot, so "PHOTO.JPG" is skipped.
        File dir = new File(path);
        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith("jpg") || name.endsWith("bmp") || name.endsWith("png") || name.endsWith("gif") || name.endsWith("tiff");
            }
        };
        // File.list returns null when path is not a readable directory, and that null is returned
        // to the caller unchanged.
        String[] children = dir.list(filter);

        Constants.logger.debug("children:" + children);

        if (children == null) {
            Constants.logger.debug("Children NULL");
        } else {
            Constants.logger.debug("children:" + children.length);
            for (int i = 0; i < children.length; i++) {
                // Get filename of file or directory
                String filename = children[i];
                Constants.logger.debug("getImageFiles, filename:" + filename);
            }
        }
        return children;
    }

    /*
     *  Method to wait for all files to complete before starting zip operations
     *
     *  @param strSourceDirPath source directory
     *  @param vFileNames file names
     */
    public void waitForFiles(String strSourceDirPath, Vector vFileNames) {
        // Polls in a tight loop without sleeping, and returns nothing either way, so callers
        // cannot tell whether the timeout expired.
        Iterator it = null;
        long startTime = System.currentTimeMillis();
        File file = null;
        StringBuffer sbFullFileName = null;

        while ((System.currentTimeMillis() - startTime) < WAIT_TIMEOUT) {
            // An empty vFileNames leaves this true on the first pass, so the method returns at
            // once.
            boolean allExists = true;
            it = vFileNames.iterator();
            file = null;
            sbFullFileName = new StringBuffer();

            while (it.hasNext()) {
                String strFileName = it.next().toString();

                // Builds the name strSourceDirPath + name + "." + extension; for "orders" with
                // "sql" that is "orders.sql" under the directory.
                sbFullFileName.append(strSourceDirPath).append(strFileName).append(DOT).append(strFileExtension);

                file = new File(sbFullFileName.toString());

                if (!file.exists()) {
                    allExists = false;
                }
                // The builder is replaced for every name so each path starts empty.
                sbFullFileName = null;
                sbFullFileName = new StringBuffer();
                file = null;
            }

            if (allExists) {
                break;
            }
        }
    }


    /*
     *  Returns the list of files in zip file.
     *
     *  @param file zip file
     */
    public Vector listZipContents(String file) {
        ZipEntry zEntry;
        // Cuts the name one character before "encrypted", so "a.zip_encrypted" becomes "a.zip".
        // This runs before the try, so a name starting with "encrypted" throws to the caller.
        if (file.contains("encrypted")) {
            int i = file.indexOf("encrypted");
            file = file.substring(0, i - 1);
        }
        String zipEntryName = "";
        Vector vZipList = new Vector();
        try {
            // Drops everything before the first quote, and the next step removes all quotes. So "x
            // \"a.zip\"" becomes a.zip.
            if (file.indexOf("\"") >= 0) {
                file = file.substring(file.indexOf("\"") + 1, file.length());
                file = "\"" + file;
            }
            if (file.contains("\"")) {
                file = file.replaceAll("\"", "");
            }

            // The ZipFile constructor throws if the file is missing or not an archive, and that
            // failure is handled by the catch blocks below.
            zf = new java.util.zip.ZipFile(file);
            if (zf != null) {
                Enumeration entries = zf.entries();

                while (entries.hasMoreElements()) {
                    zEntry = (ZipEntry) entries.nextElement();
                    zipEntryName = zEntry.getName();
                    vZipList.add(zipEntryName);
                }
            } else {
                System.out.println("NO LUCK");
            }
        } catch (NullPointerException nulExcp) {
            nulExcp.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            Constants.logger.error("IOExcpetion in Zip Class " + e);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closes the archive on both success and failure.
            try {
                if (zf != null) {
                    zf.close();
                } else if (zf == null) {
                }
            } catch (IOException excp) {
                Constants.logger.debug("error in closing zip object " + excp);
            } catch (Exception excp) {
                Constants.logger.debug("error in closing zip object " + excp);
            }
        }
        // Returns the entry names collected so far, which is an empty vector if opening the
        // archive failed.
        return vZipList;
    }


    /*
     *  Method to unzip
     */
    public boolean unzipFile() {
        // Reads a fixed archive path and writes entries relative to the working directory. It
        // returns true in every case, even when an entry is rejected.
        boolean flag = true;
        try {
            String strZipFileLocation = "C:\\zipFile.zip";
            zf = new java.util.zip.ZipFile(strZipFileLocation);
            entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // An empty base makes isWithinDirectory check against the working directory. The
                // thrown IOException stops extraction at that entry.
                if (!isWithinDirectory("", entry.getName())) {
                    throw new IOException("Zip entry outside of target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    // Assume directories are stored parents first then children.
                    System.err.println("Extracting directory: " + entry.getName());
                    (new File(entry.getName())).mkdir();
                    continue;
                }
                System.err.println("Extracting file: " + entry.getName());
                // copyInputStream closes both streams, so each entry gets its own pair.
                copyInputStream(zf.getInputStream(entry),
                        new BufferedOutputStream(new FileOutputStream(entry.getName())));
            }

            // The archive is closed only when every entry was extracted.
            zf.close();
        } catch (IOException ioe) {
            System.err.println("Unhandled exception:");
            ioe.printStackTrace();
        } catch (Exception excp) {
            excp.printStackTrace();
        }
        return flag;
    }


    /*
     *  Checks that the given entry name resolves to a location inside the base directory.
     *
     *  @param baseDir base directory, the current directory when empty
     *  @param entryName name of the zip entry
     */
    private static boolean isWithinDirectory(String baseDir, String entryName) throws IOException {
        // Canonical paths resolve ".." and symbolic links. With base /out, the entry "../x"
        // becomes /x, which is rejected.
        File base = new File(baseDir.length() == 0 ? "." : baseDir).getCanonicalFile();
        File target = new File(base, entryName).getCanonicalFile();
        // Path.startsWith compares whole name elements, so /out2/x is not treated as inside /out.
        return target.toPath().startsWith(base.toPath());
    }


    /*
     *  Method to read input stream and copy into output stream.
     *
     *  @param in InputStream
     *  @param out OutputStream
     */
    public static final void copyInputStream(InputStream in, OutputStream out)
            throws IOException {
        // Copies until read returns -1, then closes both streams, so callers must not use either
        // stream afterwards.
        byte[] buffer = new byte[1024];
        int len;

        while ((len = in.read(buffer)) >= 0)
            out.write(buffer, 0, len);

        in.close();
        out.close();
    }


    /*
     *  Reads the first entry of a fixed zip file into a fixed output file.
     */
    public void readZip() {
        // Reads a fixed archive and copies only its first entry to a fixed file. If the archive is
        // empty, read returns -1 at once and an empty file is written.
        try {
            String inFilename = "C:\\zipFile.zip";

            ZipInputStream in
                    = new ZipInputStream(new java.io.FileInputStream(inFilename));

            in.getNextEntry();

            String outFilename = "C:\\extract";
            OutputStream out
                    = new java.io.FileOutputStream(outFilename);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /*
     *  Method to unzip file
     *
     *  @param strZipFileLocation zip file
     *  @param strFilePath destination directory
     */
    public boolean extractZip(String strZipFileLocation, String strFilePath) {
        boolean flag = true;
        try {

            // Chunk size used for both the read buffer and the output buffer of every entry.
            int BUFFER = 2048;

            FileOutputStream fos;
            BufferedOutputStream dest = null;
            BufferedInputStream is = null;
            ZipEntry entry;
            java.util.zip.ZipFile zipfile;

            // Keeps only the text between the first two quotes, so "\"C:\\a b.zip\" x" becomes
            // C:\a b.zip. A path without quotes is unchanged.
            if (strZipFileLocation.indexOf("\"") >= 0) {
                strZipFileLocation = strZipFileLocation.substring(strZipFileLocation.indexOf("\"") + 1, strZipFileLocation.length());
                if (strZipFileLocation.contains("\"")) {
                    strZipFileLocation = strZipFileLocation.substring(0, strZipFileLocation.indexOf("\""));
                }
            }

            zipfile = new java.util.zip.ZipFile(strZipFileLocation);
            Enumeration e = zipfile.entries();
            while (e.hasMoreElements()) {
                entry = (ZipEntry) e.nextElement();
                is = new BufferedInputStream(zipfile.getInputStream(entry));
                int count;
                byte data[] = new byte[BUFFER];

                // Any entry whose name contains "images" makes sure strFilePath + "images" exists.
                // Entries in any other subfolder need that folder to exist already.
                if (entry.getName().contains("images")) {
                    Constants.logger.debug("strFilePath:" + strFilePath);
                    File imagesDir = new File(strFilePath + "images");
                    Constants.logger.debug("before, imagesDir:" + imagesDir.exists());
                    if (!imagesDir.exists()) {
                        Constants.logger.debug("IMAGES FOLDER NEEDS TO BE CREATED");
                        Miscellaneous.getInstance().makeDirectory(strFilePath + "images");
                        Constants.logger.debug("after, imagesDir:" + imagesDir.exists());
                    } else {
                        Constants.logger.debug("Images dir exists");
                    }
                }

                // Strips quotes from the destination. After the first entry this has nothing left
                // to change.
                if (strFilePath.contains("\"")) {
                    strFilePath = strFilePath.replaceAll("\"", "");
                }

                // The entry is checked before its output file is opened, and the input stream is
                // closed before throwing.
                if (!isWithinDirectory(strFilePath, entry.getName())) {
                    is.close();
                    throw new IOException("Zip entry outside of target directory: " + entry.getName());
                }

                // strFilePath must end with a separator. Otherwise "out" plus "a.txt" writes
                // outa.txt, while the check above tested out/a.txt.
                String sFilePatnwithName = strFilePath + entry.getName();
                fos = new FileOutputStream(sFilePatnwithName);
                dest = new BufferedOutputStream(fos, BUFFER);
                while ((count = is.read(data, 0, BUFFER)) != -1) {
                    dest.write(data, 0, count);
                }
                dest.flush();
                dest.close();
                is.close();
            }

        } catch (Exception e) {
            // Any failure, including a rejected entry, makes the method return false. Entries
            // written before the failure stay on disk.
            flag = false;
            getLogger().error("", e);
        }
        return flag;
    }

    /*
     *  Method to add an entry into zip.
     *
     * @param filePath full path of file
     * @param zout ZipOutputStream
     * @param tableName File name
     *
     */
    public void addZipEntry(String filePath, ZipOutputStream zout, String tableName) {

        try {
            InputStream in = new FileInputStream(filePath);
            // The entry takes the name exactly as given, with no extension added;
            // zipFileCreationPOSBackUp passes the bare file name.
            ZipEntry e = new ZipEntry(tableName);
            zout.putNextEntry(e);

            int len = 0;
            byte buf[] = new byte[512];

            while ((len = in.read(buf)) != -1) {
                zout.write(buf, 0, len);
            }
            zout.closeEntry();
            in.close();
            // Called after closeEntry, so a deflated entry already has the sizes print needs.
            print(e);
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            Constants.logger.error("zipFileCreation,FileNotFoundException:" + ex.getMessage());
        } catch (IOException ex) {
            ex.printStackTrace();
            Constants.logger.error("zipFileCreation,IOException:" + ex.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *  Prints the compressed size
     *
     *  @param ZipEntry e
     */
    public static void print(ZipEntry e) {
        // Writes a one-line report to standard error, not to the logger.
        PrintStream err = System.err;

        try {
            err.print("added " + e.getName());

            if (e.getMethod() == ZipEntry.DEFLATED) {
                /* Calculate the compression ratio */
                long size = e.getSize();

                if (size > 0) {
                    long csize = e.getCompressedSize();
                    // Integer percentage saved, truncated. With size 1000 and compressed size 250,
                    // (750 * 100) / 1000 gives "deflated 75%".
                    long ratio = ((size - csize) * 100) / size;

                    err.println(" (deflated " + ratio + "%)");
                } else {
                    // The size is -1 when unknown and 0 for an empty entry; both print 0% and
                    // avoid dividing by zero.
                    err.println(" (deflated 0%)");
                }
            } else {
                err.println(" (stored 0%)");
            }
        } catch (Exception excp) {
            Constants.logger.debug("in Zip entry :Zip Class:" + excp);
        }
    }

    /*  Method to create a zip file having file with the given base name
     *
     * @param strZipFilePath zip file name
     * @param strFilepath data file path
     * @param vec Vector of file names
     *
     */
    public void zipFileCreationPOSBackUp(String strZipFilePath, String strFilepath, Vector vec) {
        // Unlike zipFileCreation, this does not wait for files and writes no header. Each listed
        // name is added as it stands.
        Constants.logger.debug("zipFileCreation");
        Constants.logger.debug("strZipFilePath:" + strZipFilePath);
        Constants.logger.debug("strFilepath:" + strFilepath);

        ZipOutputStream zout = null;
        FileOutputStream dest = null;
        try {
            Iterator it = vec.iterator();

            Constants.logger.debug("File Name:: " + strZipFilePath);
            if (strZipFilePath.contains("\"")) {
                Constants.logger.debug("Quotes foundare file path");
                strZipFilePath = strZipFilePath.replaceAll("\"", "");
                Constants.logger.debug("After removing Quotes filepath::" + strZipFilePath);
            }

            File zipFile = new File(strZipFilePath);

            dest = new FileOutputStream(zipFile);
            zout = new ZipOutputStream(new BufferedOutputStream(dest));

            while (it.hasNext()) {
                String lFileName = it.next().toString();
                // strFilepath is joined directly to the name, so it needs its trailing separator.
                String s = strFilepath + lFileName;
                addZipEntry(s, zout, lFileName);
            }
        } catch (FileNotFoundException ex) {
            Constants.logger.error("zipFileCreation,FileNotFoundException:", ex);
        } catch (IOException ex) {
            Constants.logger.error("zipFileCreation,IOException:", ex);
        } finally {
            /*
            * The following try/catch block is used to close the ZipOutputStream and the FileOutputStream
            * associated to the ZipOutputStream irrespective of the Success/Failure execution path.
            */
            try {
                // Closing the ZIP stream also finishes the archive and closes dest. The separate
                // dest close covers a failure that happened before zout was created.
                if (null != zout) {
                    zout.close();
                }
                if (null != dest) {
                    dest.close();
                }
            } catch (IOException err) {
                Constants.logger.error("Closing the Zip or File stream failed with IOException: ", err);
            }
        }
    }
}
