package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for mobile-ffmpeg's Config (library not served): keeps the callbacks and runs
 * `ffmpeg` (on PATH) as a child process. Every output line goes to the log callback; progress
 * lines (frame=, time=) also go to the statistics callback.
 */
public class Config {

    private static final Pattern FRAME = Pattern.compile("frame=\\s*(\\d+)");
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?)(\\d+):(\\d+):(\\d+)\\.(\\d+)");

    private static volatile LogCallback logCallback;
    private static volatile StatisticsCallback statisticsCallback;

    public static void enableLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    // The program runs in its own process, so no signal reaches this one.
    public static void ignoreSignal(Signal signal) {
    }

    static int run(String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // No input: an "overwrite?" question reads end of input and is answered no.
            process.getOutputStream().close();
            Reader reader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = reader.read()) != -1) {
                if (c == '\n' || c == '\r') {
                    handleLine(line.toString());
                    line.setLength(0);
                } else {
                    line.append((char) c);
                }
            }
            handleLine(line.toString());
            return process.waitFor();
        } catch (IOException e) {
            handleLine("ffmpeg could not run: " + e.getMessage());
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 255;
        }
    }

    private static void handleLine(String text) {
        if (text.trim().isEmpty()) {
            return;
        }
        LogCallback log = logCallback;
        if (log != null) {
            log.apply(new LogMessage(text));
        }
        StatisticsCallback statistics = statisticsCallback;
        Matcher time = TIME.matcher(text);
        if (statistics != null && time.find()) {
            Matcher frame = FRAME.matcher(text);
            int ms = ((Integer.parseInt(time.group(2)) * 60 + Integer.parseInt(time.group(3))) * 60
                    + Integer.parseInt(time.group(4))) * 1000
                    + (int) (Double.parseDouble("0." + time.group(5)) * 1000);
            statistics.apply(new Statistics(frame.find() ? Integer.parseInt(frame.group(1)) : 0,
                    time.group(1).isEmpty() ? ms : -ms));
        }
    }
}
