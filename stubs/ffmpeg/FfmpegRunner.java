// Stand-in for the ffmpeg wrapper library's native runner: runs Debian's /usr/bin/ffmpeg in a
// worker thread, reports progress from its "time=" output and calls the callback on that thread.
package ffmpeg;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FfmpegRunner {
    public static final String FFMPEG = "/usr/bin/ffmpeg";
    public static final String FFPROBE = "/usr/bin/ffprobe";
    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private FfmpegRunner() {
    }

    /** Splits a space-separated command into arguments. */
    public static String[] split(String cmd) {
        return cmd.trim().split(" +");
    }

    /** Starts ffmpeg with the given arguments (a leading "ffmpeg" is optional). */
    public static void run(String[] args, final long durationMicros, final FfmpegCallback callback) {
        final List<String> command = new ArrayList<>(Arrays.asList(FFMPEG, "-nostdin", "-hide_banner"));
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        if (!rest.isEmpty() && (rest.get(0).equals("ffmpeg") || rest.get(0).endsWith("/ffmpeg"))) {
            rest.remove(0);
        }
        if (!rest.contains("-y")) {
            command.add("-y");
        }
        command.addAll(rest);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                String tail = "";
                try {
                    Process process = new ProcessBuilder(command)
                            .redirectOutput(new File("/dev/null")).start();
                    tail = readProgress(process.getErrorStream(), durationMicros, callback);
                    ok = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    tail = e.toString();
                }
                if (ok) {
                    callback.onProgress(1f);
                    callback.onSuccess();
                } else {
                    System.err.println("ffmpeg failed: " + command + "\n" + tail);
                    callback.onFailure();
                }
            }
        }, "ffmpeg-runner");
        worker.start();
    }

    /** Reads ffmpeg's stderr line by line ('\r' or '\n'); returns the last lines for errors. */
    private static String readProgress(InputStream err, long durationMicros, FfmpegCallback callback)
            throws IOException {
        err = new BufferedInputStream(err);
        StringBuilder tail = new StringBuilder();
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = err.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.write(c);
                continue;
            }
            String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
            line.reset();
            Matcher m = TIME.matcher(text);
            if (m.find() && durationMicros > 0) {
                double seconds = Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                        + Double.parseDouble(m.group(3));
                callback.onProgress((float) Math.min(1.0, seconds * 1e6 / durationMicros));
            } else if (!text.isEmpty()) {
                tail.append(text).append('\n');
                if (tail.length() > 4000) {
                    tail.delete(0, tail.length() - 4000);
                }
            }
        }
        return tail.toString();
    }
}
