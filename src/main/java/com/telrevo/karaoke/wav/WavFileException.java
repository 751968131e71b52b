package com.telrevo.karaoke.wav;

/** The file is not a PCM wav file WavFile can read. */
public class WavFileException extends Exception {

    public WavFileException(String message) {
        super(message);
    }
}
