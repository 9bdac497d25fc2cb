/*
 * Writes a download to a file opened for reading and writing. The RandomAccessFile handles seeking
 * and resizing, while writes go through a BufferedOutputStream over the same file descriptor.
 * Because both share one file position, buffered bytes land wherever the position is when they are
 * flushed, so flushAndSync should run before seekTo or truncate.
 */
package com.ss.android.socialbase.downloader.info;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;

public class RandomAccessFileWriter implements Closeable {
   public RandomAccessFile randomAccessFile;
   public FileDescriptor fileDescriptor;
   public BufferedOutputStream outputStream;

   public RandomAccessFileWriter(File file, int bufferSize) throws DownloadException {
      try {
         this.randomAccessFile = new RandomAccessFile(file, "rw");
         this.fileDescriptor = this.randomAccessFile.getFD();
         // For example, 4096 becomes 8192 and 200000 becomes 131072. A size of zero or less uses
         // BufferedOutputStream's default.
         if (bufferSize > 0) {
            // Clamp the buffer size to the range 8 KiB..128 KiB
            if (bufferSize < 8192) {
               bufferSize = 8192;
            } else if (bufferSize > 131072) {
               bufferSize = 131072;
            }

            this.outputStream = new BufferedOutputStream(new FileOutputStream(this.randomAccessFile.getFD()), bufferSize);
         } else {
            this.outputStream = new BufferedOutputStream(new FileOutputStream(this.randomAccessFile.getFD()));
         }

      } catch (IOException e) {
         // Any IOException while opening, including a missing parent directory, surfaces as
         // DownloadException with this code.
         throw new DownloadException(1039, e);
      }
   }

   /**
    * setLength can also grow the file; if the position lies past the new end, RandomAccessFile
    * moves it back to the end.
    */
   public void truncate(long length) throws IOException {
      this.randomAccessFile.setLength(length);
   }

   public void write(byte[] buffer, int offset, int length) throws IOException {
      this.outputStream.write(buffer, offset, length);
   }

   @Override
   public void close() throws IOException {
      // Passes both the buffered stream and the file to DownloadUtils.closeAll together.
      DownloadUtils.closeAll(new Closeable[]{this.outputStream, this.randomAccessFile});
   }

   /**
    * flush hands buffered bytes to the OS, and sync then asks the device to persist them; each
    * step is skipped if its object is null.
    */
   public void flushAndSync() throws IOException {
      if (this.outputStream != null) {
         this.outputStream.flush();
      }

      if (this.fileDescriptor != null) {
         this.fileDescriptor.sync();
      }

   }

   /**
    * Moves the shared file position, which the next flushed buffer writes from.
    */
   public void seekTo(long position) throws IOException {
      this.randomAccessFile.seek(position);
   }
}
