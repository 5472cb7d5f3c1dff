/*
 * Measures sound level from the microphone. startRecord opens 16-bit mono capture at SAMPLE_RATE
 * and starts a worker thread that reads a buffer, converts it with getDecibel, posts the value to
 * the UI thread and then sleeps. The volatile isRecording flag is cleared first in onDestroy. That
 * ends the loop and blocks late UI updates before the recorder is stopped and released.
 */
package com.jaltelix.xkkspy.activity;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.jaltelix.xkkspy.R;
import com.jaltelix.xkkspy.widget.DecibelArcBigView;
import com.leon.base.base.BaseActivity;

/**
 * 分贝仪：后台线程读取麦克风，每个缓冲区算一次分贝，显示在数字和表盘上
 */
public class DecibelActivity extends BaseActivity {
    private final String TAG = "decibel_aty";

    /**
     * 8000 samples per second, used both for the buffer size query and for the recorder.
     */
    private static final int SAMPLE_RATE = 8000;
    // 表盘 0-12 刻度对应 0-120 分贝，共 180 度
    private static final float MAX_DECIBEL = 120;

    private DecibelArcBigView decibel_arc_view;
    private TextView decibel_tv;

    private AudioRecord audioRecord;
    private volatile boolean isRecording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decibel);
        decibel_arc_view = findViewById(R.id.decibel_arc_view);
        decibel_tv = findViewById(R.id.decibel_tv);
        startRecord();
    }

    private void startRecord() {
        final int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        final AudioRecord record = audioRecord;
        record.startRecording();
        isRecording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                short[] buffer = new short[bufferSize];
                while (isRecording) {
                    int length = record.read(buffer, 0, buffer.length);
                    // The second flag check skips the calculation when onDestroy cleared the flag
                    // while read was blocking.
                    if (length > 0 && isRecording) {
                        final double decibel = getDecibel(buffer, length);
                        // Views may only be changed on the main thread, so the value is handed
                        // over through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDecibel(decibel);
                            }
                        });
                    }
                    // 每 100 毫秒刷新一次
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }).start();
    }

    /**
     * 均方值取 10*log10，静音为 0
     */
    static double getDecibel(short[] buffer, int length) {
        // Each square fits in an int, since (-32768)² is 2³⁰. Example: samples of ±100 give a mean
        // of 10000, and 10·log10(10000) = 40 dB. A mean of 1 or less returns 0 instead of a
        // negative or infinite log. With a length of 0 the mean would be NaN, but the caller only
        // passes positive lengths.
        double sum = 0;
        for (int i = 0; i < length; i++) {
            sum += buffer[i] * buffer[i];
        }
        double mean = sum / length;
        return mean > 1 ? 10 * Math.log10(mean) : 0;
    }

    private void showDecibel(double decibel) {
        // A queued update can run after onDestroy has cleared the flag; this check drops it so the
        // views are not set after destroy.
        if (!isRecording) {
            return;
        }
        // Example: 60 dB is shown as "60.0 dB" and sets the angle to 60/120·180 + 35 = 125.
        // Anything above 120 dB is clamped to 120 and gives 215.
        decibel_tv.setText(String.format("%.1f dB", decibel));
        // setAngle 会减去 35，存为 0-180 度
        decibel_arc_view.setAngle((float) (Math.min(decibel, MAX_DECIBEL) / MAX_DECIBEL * 180 + 35));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag before stop() lets the worker loop end and makes any queued UI updates
        // return early.
        isRecording = false;
        audioRecord.stop();
        audioRecord.release();
        Log.d(TAG, "录音已停止");
    }
}
