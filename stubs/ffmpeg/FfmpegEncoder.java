// Stand-in for the ffmpeg wrapper library's encoder: runs a space-separated ffmpeg command line.
package ffmpeg;

public final class FfmpegEncoder {
    private FfmpegEncoder() {
    }

    /** cmd: ffmpeg arguments split on spaces; durationMicros: output length for progress. */
    public static void execute(String cmd, int durationMicros, FfmpegCallback callback) {
        FfmpegRunner.run(FfmpegRunner.split(cmd), durationMicros, callback);
    }
}
