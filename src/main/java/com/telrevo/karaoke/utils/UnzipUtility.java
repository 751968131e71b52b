package com.telrevo.karaoke.utils;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.compress.archivers.ArchiveException;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

/**
 * This utility extracts files and directories of a standard zip file to
 * a destination directory.
 */
public class UnzipUtility
{
    /**
     * Size of the buffer to read/write data
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * Extracts a zip file to a destination directory.
     * @param zipFilePath The zip file to extract
     * @param destDirectory The destination directory
     * @throws IOException
     */
    public void unzip(String zipFilePath, String destDirectory) throws IOException {
        // mkdir creates only the last level, so the parent of destDirectory must already exist.
        File destDir = new File(destDirectory);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        Log.d("log_tag", "unzipped start");
        try (ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFilePath))) {
        ZipEntry entry = zipIn.getNextEntry();
        // iterates over entries in the zip file
        while (entry != null) {
            String filePath = destDirectory + File.separator + entry.getName();
            // Rejects entries such as "../x" that resolve outside destDirectory. Files extracted
            // before the rejected entry are kept.
            if (!isInsideDirectory(destDirectory, filePath)) {
                zipIn.close();
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            Log.d("log_tag", "unzipped file = " + filePath);
            if (!entry.isDirectory()) {
                // if the entry is a file, extracts it
                new File(filePath).getParentFile().mkdirs();
                extractFile(zipIn, filePath);
            } else {
                // if the entry is a directory, make the directory
                new File(filePath).mkdirs();
            }
            zipIn.closeEntry();
            entry = zipIn.getNextEntry();
        }
        zipIn.close();
        }
        Log.d("log_tag", "unzipped end");
    }
    /**
     * Extracts a zip entry (file entry)
     * @param zipIn The zip stream positioned at the entry
     * @param filePath The file to write the entry to
     * @throws IOException
     */
    private void extractFile(ZipInputStream zipIn, String filePath) throws IOException
    {
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath))) {
        byte[] bytesIn = new byte[BUFFER_SIZE];
        int read = 0;
        while ((read = zipIn.read(bytesIn)) != -1)
        {
            bos.write(bytesIn, 0, read);
        }
        bos.close();
        }
    }

    private static boolean isInsideDirectory(String destDirectory, String filePath) throws IOException
    {
        // Canonical paths resolve ".." and symlinks before comparing.
        String base = new File(destDirectory + File.separator).getCanonicalPath();
        String target = new File(filePath).getCanonicalPath();
        // The trailing separator stops "/out2/x" from passing as inside "/out".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Returns extracted file paths only. Directories and unreadable entries are not listed. Parent
     * directories are created per file, so entry order does not matter.
     */
    public ArrayList<String> unzip1(String zipFilePath, String destDirectory) throws IOException, ArchiveException {
        Log.d("log_tag", "unzipped start");
        ArrayList<String> filePaths = new ArrayList<>();
        try (ZipArchiveInputStream i = new ZipArchiveInputStream(new FileInputStream(zipFilePath))) {
            ZipArchiveEntry entry = null;
            while ((entry = i.getNextZipEntry()) != null) {
                // skip entries whose data cannot be read (encrypted or unsupported)
                if (!i.canReadEntryData(entry)) {
                    System.out.println("Can't read entry: " + entry);
                    continue;
                }
                final String targetName = destDirectory + File.separator + entry.getName();
                if (!isInsideDirectory(destDirectory, targetName)) {
                    // Leaving the try block closes the stream. Files already written stay on disk.
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                Log.d("log_tag", "Zip Name = " + targetName);
                final File targetFile = new File(targetName);
                if (entry.isDirectory()) {
                    if (!targetFile.isDirectory() && !targetFile.mkdirs()) {
                        throw new IOException("failed to create directory " + targetFile);
                    }
                } else {
                    // Never null here, since targetName always contains a separator.
                    File parent = targetFile.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("failed to create directory " + parent);
                    }
                    try (OutputStream o = new FileOutputStream(targetName)) {
                        // Copies in chunks until the current entry's data returns -1.
                        byte[] buffer = new byte[8024];
                        int len;
                        while (-1 != (len = i.read(buffer))) {
                            o.write(buffer, 0, len);
                        }
                    }
                    filePaths.add(targetName);
                }
            }
        }
        Log.d("log_tag", "unzipped end");
        return filePaths;
    }
}
