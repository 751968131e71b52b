package engine;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the native vocal-separation engine wrapper Spleeter (its library is not in the
 * tree). The "separation" keeps the whole take as the vocal and writes silence as the rest; the
 * latency measured is always 0.
 */
public class Spleeter {

    public static boolean isLoaded = true;
    public static boolean isJNICreated = true;
    public static boolean initialized;
    public static boolean isInitialized;
    public static boolean weightsLoaded;

    private static final Spleeter instance = new Spleeter();

    public static Spleeter getInstance() {
        return instance;
    }

    public static void seekTo(int position) {
    }

    // The engine's key is neither read nor accepted: like a licence server, the stand-in refuses it.
    public int jniInitialize(String key) {
        return -1;
    }

    public void jniFinalize() {
    }

    public int jniInitCNNWeights(String weightsPath) {
        return 0;
    }

    /**
     * Writes outDir/vocal.wav (the input as it is) and outDir/other.wav (the input with its
     * samples zeroed).
     */
    public void jniInitSplitter(String inWav, String outDir, int[] stems, int stemCount) {
        try {
            byte[] wav = Files.readAllBytes(new File(inWav).toPath());
            Files.write(new File(outDir, "vocal.wav").toPath(), wav);
            // RIFF chunks follow the 12-byte file header: 4-byte id, 4-byte little-endian size.
            for (int offset = 12; offset + 8 <= wav.length; ) {
                int size = (wav[offset + 4] & 0xff) | (wav[offset + 5] & 0xff) << 8
                        | (wav[offset + 6] & 0xff) << 16 | (wav[offset + 7] & 0xff) << 24;
                if (new String(wav, offset, 4, "US-ASCII").equals("data")) {
                    Arrays.fill(wav, offset + 8, wav.length, (byte) 0);
                    break;
                }
                offset += 8 + size + (size & 1);
            }
            Files.write(new File(outDir, "other.wav").toPath(), wav);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void jniSetRecording(byte recording) {
    }

    public void jniSetSplitState(byte state) {
    }

    public void jniSetStemRatio(float[] ratios) {
    }

    // jniInitSplitter works synchronously, so the first chunk and the whole split are done.
    public int jniCheckFirstChunckValidation() {
        return 0;
    }

    public float jniGetSplitPercentage() {
        return 1f;
    }

    public void jniPausePlaying() {
    }

    public void jniResumePlaying() {
    }

    public void jniSetLatency(int latency) {
    }

    public int jniCalcLatencyfromFile321(String wavPath) {
        return 0;
    }

    /**
     * The calibration beep, 48 kHz stereo: 100 ms of 1 kHz at the start of every second.
     * Position and length count shorts.
     */
    public int jniGetBipBuffer321(short[] buffer, int position, int length) {
        for (int i = 0; i < length && i < buffer.length; i++) {
            int frame = (position + i) / 2;
            buffer[i] = frame % 48000 < 4800 ? (short) (8000 * Math.sin(2 * Math.PI * frame / 48)) : 0;
        }
        return 0;
    }

    // The stems are not held in memory here, so the preview buffers are silence.
    public void jniGetRawBuffer(short[] vocal, short[] other, short[] record, int position, int length) {
        Arrays.fill(vocal, (short) 0);
        Arrays.fill(other, (short) 0);
        Arrays.fill(record, (short) 0);
    }
}
