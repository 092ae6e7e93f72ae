/*
 * Keeps one Bitmap built from an embedded Base64 string, decoded away from the calling thread.
 * initLogo hands the decode to ThreadUtils.runOnThreadPool, and that task writes its result into a
 * shared static field that getQmLogo reads. Call initLogo before relying on the logo. Even then,
 * getQmLogo returns null until the background decode finishes, and stays null if decoding fails.
 * base64ToBitmap is public and can decode any Base64 image string, not only the embedded one.
 */
package com.telrono.advlib.gm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class QMLogoHelper {

    /**
     * Base64 text of the image bytes. Only initLogo reads it, and it is decoded on each call to
     * initLogo.
     */
    private static final String AD_LOGO_URL_BASE64 = "iVBORw0KGgoAAAANSUhEUgAAAIoAAAAqCAYAAABsm8OKAAAAAXNSR0IArs4c6QAAAERlWElmTU0AKgAAAAgAAYdpAAQAAAABAAAAGgAAAAAAA6ABAAMAAAABAAEAAKACAAQAAAABAAAAiqADAAQAAAABAAAAKgAAAABANVwZAAAKM0lEQVR4Ae1cC1AV5xXm/axC5K0iA+ElU61CfEYpAxTRqElMwGhDHTs+sMLUFLT1lUkqxjFUfIwZJXFCwhgcHkGNUwVbrBSFEGuQcaAVoQEJvlDAyEOeN9/ZYZ3rZfe6u3fvvYD7z/x393+d8+/Zs+c/5/znv6YmQ5M1qhyQ7ZAtkU2RlTT6KaDCI/YidyI/Qu5GfprUmYDuXZGJSZSkUICY5T4yMZCJOf0gEZNMRP4FFZSkUAAUsEGmVeUxUYNlFDfcK0xCFFGSOgVI9bBA7jDDD6uTqHdQ7hUKsBQgVcSaJIoTMokZJSkU4KUASRRah0Sl3bt3e7a2th7u7+8vo/zw4cO0wsLCeWPGjFFXjkXB5OscEhJiffXq1Tc6Ojq+GhgYqOzr6yu5ffv2tsjISHu+MfqqT0tL86moqHi7sbExycnJiWhn8LRr166JR44c8U9ISHAxIHI7erF+yIJf8N69e72Sk5PzzMzMxmpOFC/xx1u3buUdOnTo64MHD5LGLDkdPXo0YOnSpbFubm6vA9cYTUBPnjypnjdv3jtgomfMOM1+cpbLy8tfmzlzZhrBLCsre2/u3Lln5YRPsOhju3nz5o7u7u72CxcuFK5evbpaHQc+mCw7O7uQO3fuZI4fP363epse71X0VQhmEprI2rVrk7iYhNosLCwm+vj4bDpw4MDFtra2T4qKikLFSBm8eFt8sW+BGDnr16//xsPD410uJiFcNjY2QcePH3+H7g2VIMXO4gXWEL7p06f/Xh94IZmj8XG8O2nSpHhI6i594JAA01S0+HRwcJgjAJE5+kWGh4d/1tLS8q/6+voEEpdc48AM5qdOnXrl7t27HxQXF1+aNm3aR/hifsXVV7MOY2dr1umz/PjxY9WVK1cOEQ4w6pTTp0/PlBOftbW1SXBwcDzBbG9vL4Xk/kFO+LrAItNHVOKTJnxAIGU8vLy8EuPj4xPXrFlzt6ur6/89PT3NgGNhZWXlYmtrGygWJovL0tJyyPLHtom5Njc378U8xgscQxKYnFCmixYt+hgvtFHgOBNIwBTQ4QZf/4KCgnAwSyC1X7t2LYuvnzHqRTOKLpME07hjKXLXBYY+xo4dO3YKmPZlsbDpI6AsdByWFK2+Kug/G1hYkydPXgAGjmTL7BWM5E33UKZfJQZn67VdYRBsh+7Yp63P89oMyijPm4yx2yEdvoWSWKyveZSWlv7IBxvLcyKW3KlsOxhhCXvPdSXGdnZ2FsTcjo6OO8EoXGAE18nGKGfOnPkdrIDYcePGRZmamloJnoGWjjCHW6G7nH7w4EHt1KlTU7R0laUJJn+lv7//57IAEwHkxo0bq7E8J9AQMGsZdKE6vuGurq5R5ubmrlCq/wf97z98/dTrIXn61ctS7mVjFJiy5ZhA+cqVKx137tz5JqyfGCninB4CVs93VVVV2TANC6urq3vz8vJCwChSnm/Yj6msrIwBc/6FJvro0aMiLDmJkGq8Lxa0mQzJ4wom+c6A5jHjx5eVmFlZWW3IGQCakZubGzx79uwIFxeXMKytvloQ9Xd2dlaQ2M/Pzz+/ZcuWei19R03TpUuXovAB/JUeiKwcSOQ/amMSYz64bBKF6yFiYmK+Rz3l1K1bt3qAEF4Qnc5QHl1UKlUvRH0zCPMADFWbnZ1N29qcqampqZWrobe3l7Oeq+9wrKurq2sCTfpgCVYtXLjwDyQ9h+M8aU56ZRT1h96zZ88dlCmLTjt27PgBDrg6SKVnlDcQ+p+igQ2jAatWrarCEv2nffv2fQvpMlyca5wUMhijcGIXWEmOrvT09IR169bth6OL/Aw90OIzYPadEghi2HXbvHmzG6TJRCjqLWAYf2RBc4Qiy5jYoIPryZMnQwQNGuxEVldqauo9MWPYvuQ84vSYsh00r1gyOB1GsHQCNPvqowzJ4lRSUvKTnGIaFsRZUrzBfOmwPtL0MW9NmDU1NWv8/Pw2a9brs4w9pFQozsek4BDtwpeCRK4xYWFhdthv8cLXJ9SLKgg1PMO21BGbmh2CBryAnUbE0kPv5eLFixHz58/fg5dKgTQmGzZsKF6+fPl7586d0/nlAiYTaoEd6XaCbYg0Z86czydMmJBpCFwsDhgFkr2zI4JRaD0PDQ39G5a3p7Ez2Ar4dUZGRrK7u/uHLCGkXo3BKNgZHkDukTpnQ48bEUvPihUr5qozCUskuLB/w95LvWI7nz4WxpMMpVln6SR1HsN93IiQKFCgB3gIyVfP031o9eLFix3ZWnhGf2LvDX3NzMz8ZXR09HI58WJr4N9Yrv8hB8wRwShYYkoRp9KOJeKZ3df79+8X6koEKMieLAxEyzWx94a++vr6esKDHSsnXuhc5JAcXowCi6EMywM9J/2oZzOeeqYP2phB2ABsB4w25BYsAf9taGioQEDTVXLUHT58uHnJkiWbIiIiPoYfYRwhgVf3fGxsrM6mrLe39ySCB6nVs3///tt0b+x07969bF3mAIaLwkf1ki4wNMfKJlHYF6iJQGiZHgy+DMreFBNK4YCIzzDZvn37FYjQXDjbCrA0hKLsBx/KQ6mOI835YDufkSgIpmokx55muzHKUNDf1wUvtgSmwCFnXEahrX+5uVUbUezt7WcgPHAGApuTr1+/fgDWT76cLxSxGr6EH2K6Qds8XvQ20VYPXlKlMYhGMRgUTwu9JJ8UP7nmgA3KGQQLweDPRLvLBX+0wBHNKCdOnNiHhzea/Q+RGhQXF5cDF/haXV8CndMBAzoTHMSFUDyNkngoIJpR4BGtycnJicP+COeeDw8euavNsU+SfPny5WhdAGM7gImihyLbjTCICl1gjfaxkpRZuM6vgTBLKZoNdrorCK2C7qLCqcEBZBO6p8zWs2XEj7D9mCtbT0TG0Qt7T09Ph8DAQD/cB0PJDIcu9NTHwfUigoKCFqO+gKtNSB22+Jm4VESNfS/nJqMQ3Nr6YBlM19b+vDYYBIwl97x+YtolMQqLYDCarY0ty3QlJswFE1jCfxIFvSQBD+7DBRuMKHnvgpYdKMqvEFwENp/ngm+sOpyJCjMWbj68xCjMGRW+Dsaqpy981qxZf4eLHYfnCn8bEBCwCS6Xp3s9mNcADmN9LXV+y5YtI2lE/pOubdu2fSMVjj7G1dbWkh4oOcE3FEfKv2QAQweqiFEo/E6WqPmh8HWvofMoCDj+EoezizZu3PhnmLOvQj9qxNHTowsWLCiRiiEpKekLWE+zsOzU4wSBwXaNhcwX+tenQvrx9YEfZaHMjNJLXlHiPK26AN+ERno9AputcHrAOSUlxegeWcTM2uPkIXM4LjExsU4X2tI/HuCDsoYl13rs2LEWXWANjm0jRqE/0vGSAZgCYvRSoIHM425k3gj40fvsypMJpADxRrf5YOdOXElRtBwsKxeFAkQBOhnAnJxgGYUq6d//SLm1oYKSXngKkCQhJmE2Spktfg2SkM5CcamshOHqozFEKY4CChBDkAVMqwuz3Kg/08/DdaW0gA16UwAAAABJRU5ErkJggg==";

    /**
     * Volatile so that a bitmap written on a pool thread is visible to threads calling getQmLogo
     * without a lock. It is null before initLogo runs, while the decode is pending, and whenever
     * base64ToBitmap returns null.
     */
    private static volatile Bitmap QM_LOGO = null;

    /**
     * Returns at once without waiting for the decode. Each call schedules another decode, and the
     * last one to finish overwrites the field with a new Bitmap.
     */
    public static void initLogo() {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                QM_LOGO = base64ToBitmap(AD_LOGO_URL_BASE64);
            }
        });
    }

    /**
     * Returns null for null, empty or whitespace-only input. The input is trimmed before decoding,
     * so surrounding spaces or newlines do no harm. BitmapFactory.decodeByteArray returns null for
     * bytes it cannot read as an image. Any Throwable from decoding, such as
     * IllegalArgumentException for malformed Base64 or an OutOfMemoryError on a large image, is
     * caught and also turned into null, so callers only need a null check.
     */
    public static Bitmap base64ToBitmap(String base64) {
        Bitmap bitmap = null;
        if (base64 != null && !base64.trim().isEmpty()) {
            try {
                byte[] decode = Base64.decode(base64.trim(), Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            } catch (Throwable e) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Non-blocking read of the shared field; callers must handle a null result.
     */
    public static Bitmap getQmLogo() {
        return QM_LOGO;
    }
}
