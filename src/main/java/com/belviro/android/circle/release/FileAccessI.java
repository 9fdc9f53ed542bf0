package com.belviro.android.circle.release;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Random access to a file cut into fixed-size chunks for the chunked video upload: its length,
 * MD5, number of chunks and the bytes of one chunk.
 */
public class FileAccessI {

    /** Chunk size of the video upload, 2 MB. */
    private static final long CHUNK_SIZE = 2L * 1024 * 1024;

    private final RandomAccessFile oSavedFile;
    private final String path;
    private final File file;
    private String md5;

    public FileAccessI(String path) throws IOException {
        this(path, 0L);
    }

    public FileAccessI(String path, long nPos) throws IOException {
        this.path = path;
        this.file = new File(path);
        this.oSavedFile = new RandomAccessFile(file, "r");
        oSavedFile.seek(nPos);
    }

    /** Up to length bytes from position start. */
    public synchronized Detail getContent(long start, long length) {
        Detail detail = new Detail();
        try {
            long left = Math.max(0, getFileLength() - start);
            byte[] buffer = new byte[(int) Math.min(length, left)];
            oSavedFile.seek(start);
            int read = oSavedFile.read(buffer);
            if (read < 0) read = 0;
            if (read < buffer.length) {
                byte[] shorter = new byte[read];
                System.arraycopy(buffer, 0, shorter, 0, read);
                buffer = shorter;
            }
            detail.content = buffer;
            detail.b = buffer;
            detail.length = buffer.length;
        } catch (IOException e) {
            e.printStackTrace();
            detail.content = new byte[0];
            detail.b = detail.content;
            detail.length = 0;
        }
        return detail;
    }

    public Long getFileLength() {
        return file.length();
    }

    public long getChunkSize() {
        return CHUNK_SIZE;
    }

    public int getChunks() {
        long length = getFileLength();
        return (int) ((length + CHUNK_SIZE - 1) / CHUNK_SIZE);
    }

    public String getMd5() {
        if (md5 == null) {
            md5 = FileUtils.getFileMD5ToString(file);
        }
        return md5;
    }

    public String getFileName() {
        return file.getName();
    }

    public String getPath() {
        return path;
    }

    public void closeQuetly() {
        try {
            oSavedFile.close();
        } catch (IOException ignored) {
        }
    }

    /** The bytes of one chunk (content and b are the same array) and their count. */
    public static class Detail {
        public byte[] content;
        public byte[] b;
        public int length;
    }
}
