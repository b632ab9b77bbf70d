// Stand-in for the ffmpeg wrapper library's editor: runs a space-separated ffmpeg command line.
package ffmpeg;

public final class FfmpegEditor {
    private FfmpegEditor() {
    }

    /** cmd: ffmpeg arguments split on spaces; durationMicros: output length for progress. */
    public static void execCmd(String cmd, long durationMicros, FfmpegCallback callback) {
        FfmpegRunner.run(FfmpegRunner.split(cmd), durationMicros, callback);
    }
}
