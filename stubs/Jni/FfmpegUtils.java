// Stand-in for the ffmpeg wrapper library's media info: asks Debian's ffprobe for the duration.
package Jni;

import ffmpeg.FfmpegRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FfmpegUtils {
    private FfmpegUtils() {
    }

    /** Duration of a media file in microseconds; 0 when ffprobe cannot read it. */
    public static long getDuration(String path) {
        try {
            Process process = new ProcessBuilder(FfmpegRunner.FFPROBE, "-v", "error", "-show_entries",
                    "format=duration", "-of", "default=noprint_wrappers=1:nokey=1", path)
                    .redirectError(new File("/dev/null")).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            process.waitFor();
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
            return (long) (Double.parseDouble(text) * 1000000);
        } catch (Exception e) {
            return 0;
        }
    }
}
