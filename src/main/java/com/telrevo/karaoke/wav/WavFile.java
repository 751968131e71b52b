/*
 * Parses just enough of a RIFF/WAVE file to report channels, sample rate, bit depth and frame
 * count. openWavFile is the only way to get an instance: it opens a stream and lets readHeader
 * walk the chunks up to the data chunk. It closes the stream itself on any failure; on success the
 * caller holds the open stream until close(). readFully and skip raise errors at end of file, and
 * littleEndian decodes the header's integer fields.
 */
package com.telrevo.karaoke.wav;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the header of a RIFF/WAVE file: the "fmt " chunk and the size of the "data" chunk. The
 * values stay readable after close().
 */
public class WavFile {

    /**
     * Set to null by close(), which makes a second close do nothing.
     */
    private InputStream in;
    private int numChannels;
    private long sampleRate;
    private int blockAlign;
    private int validBits;
    /**
     * Size of the data chunk divided by blockAlign.
     */
    private long numFrames;

    private WavFile() {
    }

    public static WavFile openWavFile(File file) throws IOException, WavFileException {
        WavFile wavFile = new WavFile();
        wavFile.in = new FileInputStream(file);
        // On a bad header the stream is closed before the error is rethrown, so the file is not
        // left open.
        try {
            wavFile.readHeader();
        } catch (IOException | WavFileException e) {
            wavFile.close();
            throw e;
        }
        return wavFile;
    }

    private void readHeader() throws IOException, WavFileException {
        byte[] header = new byte[12];
        readFully(header);
        // The first 12 bytes hold the RIFF id, the total size (not checked) and the WAVE form
        // type.
        if (!"RIFF".equals(new String(header, 0, 4, StandardCharsets.US_ASCII)) || !"WAVE".equals(new String(header, 8, 4, StandardCharsets.US_ASCII))) {
            throw new WavFileException("not a RIFF/WAVE file");
        }
        boolean hasFormat = false;
        byte[] chunkHeader = new byte[8];
        while (true) {
            readFully(chunkHeader);
            String id = new String(chunkHeader, 0, 4, StandardCharsets.US_ASCII);
            // The chunk size is an unsigned 32-bit value, kept in a long so sizes above 2^31 stay
            // positive.
            long size = littleEndian(chunkHeader, 4, 4);
            if (id.equals("fmt ")) {
                byte[] format = new byte[16];
                readFully(format);
                // Offsets in the 16-byte fmt body: 2 channels, 4 sample rate, 12 block align, 14
                // bits per sample; the format tag at 0 and the byte rate at 8 are not read.
                numChannels = (int) littleEndian(format, 2, 2);
                sampleRate = littleEndian(format, 4, 4);
                blockAlign = (int) littleEndian(format, 12, 2);
                validBits = (int) littleEndian(format, 14, 2);
                // Skips anything past the 16 bytes plus the pad byte of an odd size: size 18 skips
                // 2, and size 17 also skips 2.
                skip(size - 16 + (size & 1));
                hasFormat = true;
            } else if (id.equals("data")) {
                // A blockAlign of 0 would make the division below fail.
                if (!hasFormat || blockAlign == 0) {
                    throw new WavFileException("data chunk before a valid fmt chunk");
                }
                // Example: 192000 bytes with blockAlign 4 (16-bit stereo) give 48000 frames;
                // reading stops here, leaving the stream at the first sample.
                numFrames = size / blockAlign;
                return;
            } else {
                // Chunks are padded to an even size
                skip(size + (size & 1));
            }
        }
    }

    private void readFully(byte[] buffer) throws IOException, WavFileException {
        int offset = 0;
        // read may return fewer bytes than asked, so the loop repeats until the buffer is full.
        while (offset < buffer.length) {
            int read = in.read(buffer, offset, buffer.length - offset);
            if (read < 0) {
                throw new WavFileException("unexpected end of file");
            }
            offset += read;
        }
    }

    private void skip(long count) throws IOException {
        while (count > 0) {
            // skip may move less than asked; a result of 0 or less is treated as end of file,
            // which also keeps the loop from spinning forever.
            long skipped = in.skip(count);
            if (skipped <= 0) {
                throw new IOException("unexpected end of file");
            }
            count -= skipped;
        }
    }

    private static long littleEndian(byte[] buffer, int offset, int length) {
        long value = 0;
        // Goes from the last byte to the first, so buffer[offset] ends up least significant: bytes
        // 44 AC 00 00 give 44100.
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (buffer[offset + i] & 0xFF);
        }
        return value;
    }

    public void close() throws IOException {
        if (in != null) {
            in.close();
            in = null;
        }
    }

    public int getNumChannels() {
        return numChannels;
    }

    public long getSampleRate() {
        return sampleRate;
    }

    public int getValidBits() {
        return validBits;
    }

    public long getNumFrames() {
        return numFrames;
    }

    /** Seconds, e.g. 48000 frames at 48000 Hz give 1.0. */
    public double getDuration() {
        // A sample rate of 0 gives 0 instead of dividing by zero.
        return sampleRate == 0 ? 0 : (double) numFrames / sampleRate;
    }

    public long getMilliDuration() {
        // Whole milliseconds, truncated: 66150 frames at 44100 Hz give 1500.
        return sampleRate == 0 ? 0 : numFrames * 1000 / sampleRate;
    }
}
