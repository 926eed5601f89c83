package jp.co.dradania.casiolognote.main.localsave;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * File helpers for backup and restore. A backup (.lognote) is a flat zip: one entry per image file
 * plus "lognote.sqlite", each under its bare file name.
 */
public class ZipUtils {

    private static final int BUFF_SIZE = 8192;

    /**
     * Zips the given files, flat, into the stream and closes it. Folders in the list are skipped.
     */
    public static void zipFiles(File[] files, OutputStream os) {
        ZipOutputStream zos = new ZipOutputStream(os);
        try {
            for (File file : files) {
                if (!file.isFile()) {
                    continue;
                }
                zos.putNextEntry(new ZipEntry(file.getName()));
                InputStream is = new FileInputStream(file);
                try {
                    copyStream(is, zos);
                } finally {
                    is.close();
                }
                zos.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                zos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zips the given files, flat, into zipFile.
     */
    public static void zipFiles(File[] files, File zipFile) {
        try {
            zipFiles(files, new FileOutputStream(zipFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压缩
     * Unpacks every file entry of zipFile into folderPath, which is created if missing. Entries
     * are written under their bare file names, so the folder ends up flat like the archive.
     */
    public static void upZipFile(File zipFile, String folderPath) throws IOException {
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        ZipFile zf = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                File outFile = new File(folder, new File(entry.getName()).getName());
                InputStream is = zf.getInputStream(entry);
                OutputStream os = new FileOutputStream(outFile);
                try {
                    copyStream(is, os);
                } finally {
                    is.close();
                    os.close();
                }
            }
        } finally {
            zf.close();
        }
    }

    /**
     * Copies one file to dstFile, replacing it. Used for the database and for the .lognote copy.
     */
    public static void copyDb(String srcFile, String dstFile) {
        try {
            copyFile(new File(srcFile), new File(dstFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the image files (.png, .jpg, .jpeg) directly inside srcDir into dstDir, creating
     * dstDir first. Other files, such as lognote.sqlite in an unpacked backup, are left out.
     */
    public static void copyImages(String srcDir, String dstDir) {
        File dst = new File(dstDir);
        if (!dst.exists()) {
            dst.mkdirs();
        }
        File[] files = new File(srcDir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                try {
                    copyFile(file, new File(dst, file.getName()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes everything inside dir and keeps dir itself.
     */
    public static void removeDirectory(String dir) {
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                removeDirectoryAndSelf(file.getPath());
            } else {
                file.delete();
            }
        }
    }

    /**
     * Deletes everything inside dir, then dir itself.
     */
    public static void removeDirectoryAndSelf(String dir) {
        removeDirectory(dir);
        new File(dir).delete();
    }

    public static void removeFile(String path) {
        new File(path).delete();
    }

    private static void copyFile(File src, File dst) throws IOException {
        InputStream is = new FileInputStream(src);
        try {
            OutputStream os = new FileOutputStream(dst);
            try {
                copyStream(is, os);
            } finally {
                os.close();
            }
        } finally {
            is.close();
        }
    }

    private static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[BUFF_SIZE];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
    }
}
