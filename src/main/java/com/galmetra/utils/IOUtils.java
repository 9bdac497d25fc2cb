/*
 * Static stream and file helpers: closing resources quietly, serializing objects to and from paths
 * under external storage, writing and reading text files, and writing a byte array to a file. The
 * reading and writing methods catch their exceptions, so failure shows up only as a null or
 * partial result or a file that was not written. closeQuietly is the shared cleanup step for the
 * text and byte methods here and for FileUtils.
 */
package com.galmetra.utils;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class IOUtils {

    /**
     * Closes each non-null argument in order inside a single try block, so an exception from one
     * close silently skips the arguments after it.
     */
    public static void closeQuietly(Closeable... objs) {
        try{
            if (objs != null) {
                for (int i = 0; i < objs.length; i++) {
                    if (objs[i] != null) {
                        objs[i].close();
                    }
                }
            }
        }catch (Exception ex) {

        }
    }

    /**
     * filePath is resolved against the external storage root; a missing file or any failure is
     * ignored.
     */
    public static void deleteFromStorage(String filePath) {
        try {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            File myFile = new File(externalStorageDir, filePath);
            if (myFile.exists()) {
                myFile.delete();
            }
        } catch (Exception e) {
            // Unable to delete
        }
    }

    /**
     * Writes objectToStore with Java serialization to filePath under the external storage root,
     * replacing any existing file; an object that is not Serializable, or any I/O failure, is
     * swallowed.
     */
    public static void writeObjectToStorage(String filePath, Object objectToStore) {
        FileOutputStream fileOut = null;
        ObjectOutputStream objOut = null;
        try {
            File myFile = new File(Environment.getExternalStorageDirectory(), filePath);
            fileOut = new FileOutputStream(myFile);
            objOut = new ObjectOutputStream(fileOut);
            objOut.writeObject(objectToStore);
        } catch (Exception e) {
            // Unable to write to storage
        } finally {
            if (fileOut != null) {
                try {
                    fileOut.close();
                } catch (Exception e) {
                }
            }
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Returns the deserialized object, which callers must cast, or null if the file is missing or
     * unreadable or names a class that cannot be loaded.
     */
    public static Object readObjectFromStorage(String filePath) {
        FileInputStream fileIn = null;
        ObjectInputStream objIn = null;
        Object objectToReturn = null;
        try {
            File storage = new File(Environment.getExternalStorageDirectory(), filePath);
            fileIn = new FileInputStream(storage);
            objIn = new ObjectInputStream(fileIn);
            objectToReturn = objIn.readObject();
        } catch (Exception e) {
            // Unable to read from storage
        } finally {
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (Exception e) {
                }
            }
            if (objIn != null) {
                try {
                    objIn.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }

        return objectToReturn;
    }

    /**
     * FileWriter without append mode truncates and rewrites the file, creating it if absent;
     * failures are printed, and the file keeps whatever was written before the failure.
     */
    public static void writeStringToFile(String string, File file) {
        BufferedWriter bufferedWriter = null;
        try {
            if (file.exists()) {
                file.createNewFile();
            }
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(string);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(bufferedWriter);
        }
    }

    /**
     * Overwrites path/filename with string; any failure is swallowed silently.
     */
    public static void writeStringToNamedFile(String string, File path, String filename) {
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(new File(path, filename)));
            bufferedWriter.write(string);
        } catch (Exception e) {
        } finally {
            IOUtils.closeQuietly(bufferedWriter);
        }
    }

    /**
     * Returns null when the file does not exist; otherwise every line, the last included, is
     * followed by "\r\n", so "a\nb" reads back as "a\r\nb\r\n".
     */
    public static String readTextFile(File file) {
        String text = null;
        if (file.exists()) {
            StringBuilder bd = new StringBuilder();
            BufferedReader br = null;
            try {
                FileReader fr = new FileReader(file);
                br = new BufferedReader(fr);
                String str;
                while ((str = br.readLine()) != null) {
                    bd.append(str);
                    bd.append("\r\n");
                }
                br.close();
            } catch (Exception e) {
            } finally {
                IOUtils.closeQuietly(br);
            }
            // Whatever was read before a failure is still returned
            text = bd.toString();
        }
        return text;
    }

    /**
     * file must not be null, and the delete result is ignored.
     */
    public static void deleteIfExists(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    //字节数组写入文件
    public static void writeBytesToFile(byte[] bfile, File file) {
        // Any existing file is deleted and then recreated, so the bytes replace its old content
        // rather than being appended.
        if (file != null && file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        InputStream in = null;
        FileOutputStream out = null;
        try {
            in = new ByteArrayInputStream(bfile);
            out = new FileOutputStream(file);
            // Copies in chunks of up to 1024 bytes; 2500 bytes are written as 1024, 1024 and 452.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes both streams again in case an exception skipped the closes inside the try;
            // closing a stream that is already closed has no effect.
            IOUtils.closeQuietly(in, out);
        }
    }
}
