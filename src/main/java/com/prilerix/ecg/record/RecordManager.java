/*
 * Runs one ECG recording session. A background thread registers a listener on the EcgDevice
 * singleton, packs incoming bytes into an 8192-byte buffer, and decodes each full buffer into
 * samples plus a two-element state array. That state decides when measurement starts, whether the
 * interference dialog is shown, and whether samples are queued and raw bytes written or the
 * session ends. A second thread drains the shared queue, filters it, finds peaks and computes the
 * heart rate. A Handler turns message codes into listener callbacks, and setActivity must precede
 * initialize.
 */
package com.prilerix.ecg.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.d.signal.ArtifactFilter;
import com.d.signal.DetrendDelayLine;
import com.d.signal.PeakDetector;
import com.d.signal.SharpeningFilter;
import com.d.signal.SpectralPeakAnalyzer;
import com.d.signal.ZeroCrossingEnvelope;
import com.prilerix.ecg.R;
import com.prilerix.ecg.entiy.BeatCounter;
import com.prilerix.ecg.entiy.ECG_Records;
import com.prilerix.ecg.device.AudioDecoder;
import com.prilerix.ecg.device.DeviceDataListener;
import com.prilerix.ecg.device.EcgDevice;
import com.prilerix.ecg.device.RecordFiles;
import com.prilerix.ecg.ui.CommonDialog;
import com.prilerix.ecg.widget.TimerCountdownView;
import com.prilerix.framework_common.util.DateUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordManager {

    /**
     * Holds device bytes across onData calls; it is decoded only when completely full, and
     * bufferPosition counts how many bytes of the next block it already holds.
     */
    private final byte[] buffer = new byte[8192];

    /** * 线程对象 */
    private RecordThread recordThread;
    //数据相关
    private Queue<Short> sampleQueue = new ConcurrentLinkedQueue<>();
    /**
     * Set once measurement starts. While it is true, a lost lead or detected noise ends the
     * session instead of resetting the start wait, and interference cancels the UI timer.
     */
    private boolean stableRecording;
    /**
     * Set whenever the device listener reaches its end branch; after that, stopAndSave returns
     * immediately.
     */
    private boolean recordFinished;
    /**
     * True until the lead has stayed on for at least one second; blocks decoded while it is true
     * are never queued or written.
     */
    private boolean awaitingStart = true;
    /**
     * Volatile because the device thread and the handler write it while the sampling thread reads
     * it in its loop condition; clearing it ends that loop.
     */
    private volatile boolean collecting;
    /**
     * Marks that startMillis holds the moment the lead was first seen on during the current start
     * wait.
     */
    private boolean timerStarted;
    /**
     * Set when interference is seen. While it is set, samples are not queued, and during stable
     * recording it sends the listener into its end branch.
     */
    private boolean noiseDetected;
    /**
     * Set only by finish(true); it suppresses repeated MSG_MEASURE_HIDE posts and a second
     * finishAutomatically call.
     */
    private boolean stopRequested;
    private boolean electricalInterference;
    private boolean recordingActive;
    private boolean processingStarted;
    /**
     * Set when the short-record dialog opens. From then on, the device listener only tracks lead
     * state, and the handler stops forwarding MSG_ELECTRIC_STATE.
     */
    private boolean saveDialogShown;

    private String recordName;
    private String phoneNumber;
    private String startTime;
    private String endTime;
    private String filePath;
    private String heartRate;

    /**
     * Wall-clock milliseconds when the lead first came on; a block at least 1000 ms later triggers
     * the start.
     */
    private long startMillis = 0;

    private int bufferPosition = 0;
    /**
     * Last value of stateArray[1]; a change posts MSG_ELECTRIC_STATE, and any value of 1 or more
     * is treated as the lead being on.
     */
    private int leadState;
    /**
     * Remaining countdown seconds. Zero selects the abort branch in the device listener; otherwise
     * maxSeconds minus this value is the elapsed time.
     */
    private int remainingSeconds;
    private int maxSeconds;

    private Activity activity;
    EcgDevice ecgDevice;

    private RecordListener listener;
    private Timer timer;
    private TimerTask timerTask;
    // 滤波相关
    private ZeroCrossingEnvelope signalFilter;      // 主要滤波器
    private DetrendDelayLine derivativeFilter;      // 一阶导数
    private ArtifactFilter waveformBuilder;         // 波形构造器
    private SpectralPeakAnalyzer stateDecoder;      // 状态解码器
    private SharpeningFilter peakDetector;          // 峰值锐化器

    // 数据缓存
    ArrayList<Double> filteredSignal;       // 滤波后信号
    ArrayList<Double> derivedSignal;        // 导数信号
    ArrayList<Double> displaySignal;        // 显示信号（用于保存）
    ArrayList<Integer> peakIndices;         // 峰值索引

    private ECG_Records currentRecord;

    /**
     * Number of samples each pass of the sampling thread polls; it waits until the queue holds
     * more than this many.
     */
    private int sampleRate = 22050;          // 采样率
    /**
     * Upper bound on how many of the most recent filtered values are searched for peaks in one
     * pass.
     */
    private int windowSize = 1500;           // 5秒窗口
    /**
     * The peak search runs only once filteredSignal holds more than this many values.
     */
    private int minBufferSize = 900;         // 最少3秒缓冲
    /**
     * A new peak is stored only if its index is more than this many past the last stored peak.
     */
    private int minBeatGap = 60;

    //时间相关
    private BeatCounter beatCounter;

    /**
     * Created lazily on the main thread on first interference, then reused for every later show
     * and dismiss.
     */
    private AlertDialog interferenceDialog;

    /**
     * Opened by RecordThread, it receives each full raw buffer while samples are being queued.
     * Each end path flushes and closes it; if opening failed it stays null and every write is
     * skipped.
     */
    DataOutputStream fileStream = null;
    int sequence = 1;

    /**
     * Must run before initialize, because initComponents reads preferences through this activity
     * and later dialog and UI work posts through it.
     */
    public void setActivity(Activity context) {
        Log.e("TAG", "initContext context = " + context.getClass().getSimpleName());
        this.activity = context;
    }

    public void initialize(int maxSeconds, RecordListener listener) {
        Log.e("TAG", "init maxSeconds = " + maxSeconds);
        // The lists are created before initComponents starts RecordThread, whose listener can
        // eventually start the sampling thread that appends to them.
        initLists();
        initComponents();
        this.maxSeconds = maxSeconds;
        this.listener = listener;
    }

    /**
     * activity must already be set by setActivity. This method also starts RecordThread, which
     * registers the device data listener.
     */
    private void initComponents() {
        signalFilter = new ZeroCrossingEnvelope();
        derivativeFilter = new DetrendDelayLine();
        waveformBuilder = new ArtifactFilter();
        stateDecoder = new SpectralPeakAnalyzer();
        peakDetector = new SharpeningFilter();
        // The phone number stored under "telephone" (default "test") is used in the audio file
        // path, the record info sent to the device, and the saved record.
        SharedPreferences preferences = activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
        phoneNumber = preferences.getString("telephone", "test");
        ecgDevice = EcgDevice.getInstance();
        // The thread sets startTime, recordName and filePath and opens fileStream asynchronously,
        // so none of them is guaranteed set when initialize returns.
        recordThread = new RecordThread();
        recordThread.start();
        beatCounter = new BeatCounter();
    }

    /**
     * Notifies onRecordSaved unconditionally. With isSave true it only sets stopRequested, which
     * stops the device listener from posting MSG_MEASURE_HIDE or calling finishAutomatically
     * again; it does not stop the device.
     */
    public void finish(boolean isSave) {
        if (listener != null)
            listener.onRecordSaved();
        if (isSave) {
            stopRequested = true;
        }
    }

    private void finishAutomatically() {
        finish(true);
    }

    /**
     * Loops until collecting is cleared. Whenever the queue exceeds sampleRate entries it polls
     * exactly sampleRate samples, then feeds them through signalFilter and derivativeFilter,
     * appending each result. Peak search and heart rate follow, and the waveformBuilder output is
     * appended to displaySignal.
     */
    private void startSampling() {
        new Thread() {
            @Override
            public void run() {
                while (collecting) {
                    if (sampleQueue == null)
                        continue;
                    if (sampleQueue.size() <= sampleRate)
                        continue;
                    short[] sample = new short[sampleRate];
                    try {
                        for (int i = 0; i < sample.length; i++) {
                            sample[i] = sampleQueue.poll();
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }


                    // 实时滤波
                    double[] filtered = signalFilter.process(sample);
                    // A null result from either filter skips the rest of this pass, and the
                    // samples already polled are dropped.
                    if (filtered == null) continue;
                    // 保存滤波后信号
                    for (int i = 0; i < filtered.length; i++) {
                        filteredSignal.add(filtered[i]);
                    }
                    // 计算导数
                    double[] derived = derivativeFilter.process(filtered);
                    if (derived == null) continue;
                    // 保存导数信号
                    for (int i = 0; i < derived.length; i++) {
                        derivedSignal.add(derived[i]);
                    }
                    // 检测峰值
                    int[] peaks;
                    if (filteredSignal.size() > minBufferSize) {
                        // The window never starts within the first 300 values. For example, with
                        // 1000 filtered values it takes min(1500, 700) = 700, so startIdx = 300;
                        // from 1800 values onward the window is the full 1500.
                        int windowLen = Math.min(windowSize, filteredSignal.size() - 300);
                        double[] window = new double[windowLen];
                        int startIdx = filteredSignal.size() - windowLen;
                        for (int i = 0; i < windowLen; i++) {
                            window[i] = filteredSignal.get(startIdx + i);
                        }
                        double[] sharpened = peakDetector.sharpen(window);
                        peaks = PeakDetector.detectPeaks(sharpened);
                        // 调整索引
                        for (int i = 0; i < peaks.length; i++) {
                            // Peaks come back as window positions; adding startIdx turns them into
                            // indices into filteredSignal.
                            peaks[i] += startIdx;
                        }
                        // 添加到总峰值列表
                        for (int i = 0; i < peaks.length; i++) {
                            // Overlapping windows find the same beats again on later passes, so a
                            // peak is kept only if it lies more than minBeatGap beyond the last
                            // stored index, which also keeps peakIndices ascending. Example: last
                            // stored 1000, so 1050 is dropped and 1061 is kept.
                            if (peakIndices.size() == 0 || peaks[i] > peakIndices.get(peakIndices.size() - 1) + minBeatGap) {
                                peakIndices.add(peaks[i]);
                            }
                        }
                    } else {
                        peaks = new int[0];
                    }
                    // 计算心率（需要足够的心跳数）
                    int rate = calculateHeartRate(peaks);
                    if (rate == -1) {
                        heartRate = "--";
                    } else {
                        heartRate = String.valueOf(rate);
                    }

                    // 构造波形
                    double[] constructed = waveformBuilder.filter(derived, peaks);
                    if (constructed != null) {
                        // 添加到显示列表
                        for (int i = 0; i < constructed.length; i++) {
                            displaySignal.add(constructed[i]);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * Averages the gaps between consecutive peaks, each divided by 300.0, and converts the average
     * to beats per minute. Example: peaks 100, 400, 700 give gaps of 1.0 and 1.0, an average of
     * 1.0, and 60. Null or fewer than three peaks return -1.
     */
    private int calculateHeartRate(int[] peaks) {
        if (peaks == null || peaks.length < 3) {
            return -1;  // 返回-1表示无效
        }

        double totalInterval = 0;
        for (int i = 0; i < peaks.length - 1; i++) {
            double interval = (peaks[i + 1] - peaks[i]) / 300.0;
            totalInterval += interval;
        }
        double avgInterval = totalInterval / (peaks.length - 1); // 使用有效间隔数量

        // 四舍五入取整
        return (int) Math.round(60.0 / avgInterval);
    }

    // 初始化列表
    private void initLists() {
        displaySignal = new ArrayList<>();
        filteredSignal = new ArrayList<>();
        derivedSignal = new ArrayList<>();
        peakIndices = new ArrayList<>();
    }

    /**
     * Runs on MSG_MEASURE_START. processingStarted keeps a second sampling thread from starting
     * and is reset only in the abort branch. The literal 2 is MSG_SHOW_BEAT, so the UI timer
     * starts two seconds later.
     */
    private void startRecording() {
        recordingActive = true;
        collecting = true;
        stableRecording = true;

        if (!processingStarted) {
            startSampling();
            processingStarted = true;
            handler.sendEmptyMessageDelayed(2, 2000);
        }
    }

    private void showInterferenceDialog() {
        // Called from the device thread, so all dialog work is posted to the main looper.
        Handler mhandler = new Handler(activity.getMainLooper());
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    // On the first call the dialog is created and shown, then its window gets zero
                    // dim, a transparent background and the interference layout; later calls only
                    // re-show it if it is hidden.
                    if (interferenceDialog == null) {
                        interferenceDialog = new AlertDialog.Builder(activity).create();
                        interferenceDialog.show();
                        Window window = interferenceDialog.getWindow();
                        window.setDimAmount(0);
                        window.setBackgroundDrawableResource(R.drawable.public_transparent_icon);
                        window.setContentView(R.layout.electrical_interference_dialog);
                    }
                    if (!interferenceDialog.isShowing())
                        interferenceDialog.show();
                }
            }
        });
    }

    /**
     * Also posted to the main looper; it does nothing if the dialog was never created or is
     * already hidden.
     */
    private void dismissInterferenceDialog() {
        Handler mhandler = new Handler(activity.getMainLooper());
        mhandler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    if (interferenceDialog != null) {
                        if (interferenceDialog.isShowing()) {
                            interferenceDialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    // 继续记录对话框
    private void showShortRecordDialog(final String path, String message) {
        // Set before the dialog is built, so the device listener stops acting on interference,
        // start and end from this point on.
        saveDialogShown = true;
        new CommonDialog.Builder(activity)
                .setTitle("测量时间过短")
                .setMessage(message)
                .setCancelText("重测")
                .setConfirmText("保存")
                .setListener(new CommonDialog.DialogClickListener() {
                    @Override
                    public void onConfirm(View v) {
                        // Confirm only notifies onRetryRequested; the data file is kept.
                        if (listener!=null)
                        listener.onRetryRequested();
                    }

                    @Override
                    public void onCancel(View v) {
                        // Cancel deletes the data file at path if it exists, then posts
                        // MSG_MEASURE_HIDE.
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                        postMessage(MSG_MEASURE_HIDE);
                    }
                }).create().show();
    }


    // 保存记录相关
    public String saveRecord(String filename) {
        // Writes displaySignal to an EDF file, then saves a new ECG_Records row with zero IDs,
        // state 0 and empty diagnosis fields. MSG_UPDATE_BEAT later fills the record ID and state
        // 1 on this same object, so this must run before that message.
        String path = RecordFiles.saveEdfFile(activity, displaySignal, filename);
        currentRecord = new ECG_Records();
        currentRecord.setPhoneNumber(phoneNumber);
        currentRecord.setRecord_ID(0);
        currentRecord.setArchive_ID(0);
        currentRecord.setStartTime(startTime);
        currentRecord.setEndTime(endTime);
        currentRecord.setDeviceType(0);
        currentRecord.setLeadsType(1);
        currentRecord.setAudioFilePath(filePath);
        currentRecord.setRawEDFFilePath(path);
        currentRecord.setProcessedEDFFilePath("");
        currentRecord.setState(0);
        currentRecord.setDiagnose_abstract("");
        currentRecord.setDiagnose_details("");
        currentRecord.setNote("");
        currentRecord.save();
        return path;
    }

    /**
     * Message codes for handler; the device thread and the dialogs post them as empty messages,
     * and state is read from fields rather than from the message.
     */
    private final int MSG_MEASURE_START = 1;

    private final int MSG_SHOW_BEAT = 2;

    private final int MSG_UPDATE_BEAT = 3;

    private final int MSG_ELECTRIC_STATE = 4;

    private final int MSG_MEASURE_END = 5;

    private final int MSG_MEASURE_HIDE = 6;

    /**
     * handle the message
     */
    private Handler handler = new Handler() {
        // Built with the no-argument Handler constructor, so it uses the looper of the thread that
        // constructs this manager; its Toasts and dialogs assume that thread is the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_MEASURE_START:
                    // 开始计时
                    startRecording();
                    if (listener!=null)
                    listener.onRecordStarted();
                    break;
                case MSG_SHOW_BEAT:
                    if (listener!=null)
                    listener.onTimerStarted();
                    // Ticks every 30 ms starting at once. Each tick hops to the UI thread and
                    // hands the listener the live lists, which the sampling thread is still
                    // appending to, plus the current rate string. beatCounter receives every
                    // tick's value, including "--".
                    timer = new Timer();
                    timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // UI线程更新
                                    if (listener!=null) {
                                        listener.onWaveUpdated(displaySignal, peakIndices);
                                        listener.onHeartRateChanged(heartRate);
                                        beatCounter.add(heartRate);
                                    }
                                }
                            });
                        }
                    };
                    timer.schedule(timerTask, 0, 30);
                    break;
                case MSG_UPDATE_BEAT:
                    JSONObject jsonObject2 = (JSONObject) msg.obj;
                    try {
                        // Only this exact success text updates the record, with the ID from
                        // data.record_id and state 1. Any other text is only toasted, and JSON
                        // errors are printed.
                        if (jsonObject2.getString("msg").equals("记录数据成功")) {
                            Toast.makeText(activity, jsonObject2.getString("msg"), Toast.LENGTH_SHORT).show();
                            String dataString2 = jsonObject2.getJSONObject("data").getString("record_id");
                            currentRecord.setRecord_ID(Integer.valueOf(dataString2));
                            currentRecord.setState(1);
                            if (currentRecord.save()) {
                                if (listener!=null)
                                listener.onRecordSaved();
                            }
                        } else {
                            Toast.makeText(activity, jsonObject2.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    break;
                case MSG_ELECTRIC_STATE:
                    // While the save dialog is open, lead-state changes are not forwarded.
                    if (!saveDialogShown) {
                        if (listener != null)
                            listener.onTimeChanged(leadState);
                    }
                    break;
                case MSG_MEASURE_END:
                    if (listener!=null)
                    listener.onTimeUp();
                    // Zeroing remainingSeconds before the dialog means any later end branch in the
                    // device listener takes the abort path.
                    remainingSeconds = 0;
                    showSaveDialog();
                    break;
                case MSG_MEASURE_HIDE:
                    if (listener !=null)
                    listener.onMeasureRestart();
                    break;
            }
        }
    };

    /**
     * Tick stores the remaining seconds directly; a finish with true stops the session through
     * stopAndSave with an empty start time.
     */
    TimerCountdownView.CountdownListener countdownListener = new TimerCountdownView.CountdownListener() {
        @Override
        public void onCountdownTick(int seconds) {
            remainingSeconds = seconds;
        }

        @Override
        public void onCountdownFinished(boolean finish) {
            if (finish) {
                stopAndSave("");
            }
        }
    };

    /**
     * run returns once the listener is registered; the callbacks then run on whatever thread the
     * device uses. startTime has minute precision, so an existing file at the same path is deleted
     * and replaced.
     */
    public class RecordThread extends Thread {
        @Override
        public void run() {
            super.run();
            recordName = startTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm");
            ecgDevice.setRecordInfo(recordName, phoneNumber);
            String path = RecordFiles.getAudioFilePath(recordName, phoneNumber);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            filePath = file.getAbsolutePath();
            try {
                fileStream = new DataOutputStream(new FileOutputStream(file));
            } catch (FileNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            }
            ecgDevice.setDataListener(new DeviceDataListener() {
                @Override
                public void onStart() {
                    if (listener != null)
                        listener.onDeviceStarted();
                }

                @Override
                public void onData(byte[] datas, int sample, int len) {
                    if (datas == null || len <= 0)
                        return;

                    int position = 0;
                    // Fills and decodes whole buffers. Example: bufferPosition 8000 and len 500
                    // give 8500 ≥ 8192, so 192 bytes are copied and decoded, len becomes 308 and
                    // position 192; the loop then exits and the 308 bytes are kept. An exact fill
                    // decodes immediately and leaves len 0.
                    while (bufferPosition + len >= buffer.length) {
                        int copied = buffer.length - bufferPosition;
                        System.arraycopy(datas, position, buffer, bufferPosition, copied);
                        bufferPosition = 0;
                        len = len - copied;
                        position = position + copied;
                        short[] series_data = AudioDecoder.getInstance().decode(buffer);
                        int[] stateArray = stateDecoder.analyze(series_data);
                        // A state array of any other length skips the block after its bytes are
                        // already consumed.
                        if (stateArray.length != 2)
                            continue;
                        int state = stateArray[1];
                        if (state != leadState) {
                            leadState = state;
                            Message msg = Message.obtain();//获取消息
                            msg.what = MSG_ELECTRIC_STATE;
                            // Only the code is sent; the handler reads leadState itself.
                            handler.sendEmptyMessage(msg.what);
                        }
                        if (saveDialogShown)
                            continue;

                        int interference = stateArray[0];
                        Log.i("wuye", interference + "");
                        // Interference with the lead on shows the dialog and cancels the UI timer
                        // if measuring. It also sets noiseDetected, which stops queueing and,
                        // during stable recording, reaches the end branch.
                        if (interference == 1 && state >= 1) {

                            Log.e("power", "power showEletricalDialog");
                            showInterferenceDialog();
                            electricalInterference = true;
                            if (stableRecording) {
                                cancelTimer();
                            }
                            noiseDetected = true;
                        } else {
                            dismissInterferenceDialog();
                            electricalInterference = false;
                        }

                        if (electricalInterference)
                            continue;

                        // 信号持续1秒后开始测量
                        if (state >= 1 && awaitingStart) {
                            noiseDetected = false;
                            if (!timerStarted) {
                                startMillis = new Date().getTime();
                                timerStarted = true;
                            } else {
                                long now = new Date().getTime();
                                if (now - startMillis >= 1000) {
                                    Log.d("test_cui_quality", ">2 is check ");
                                    Message msg = Message.obtain();//获取消息
                                    msg.what = MSG_MEASURE_START;
                                    handler.sendEmptyMessage(msg.what);
                                    awaitingStart = false;
                                }
                            }
                        } else {
                            // Every decoded sample is queued, and the whole raw buffer is appended
                            // to the audio file.
                            if (state >= 1 && collecting && !noiseDetected) {
                                for (int i = 0; i < series_data.length; i++) {
                                    sampleQueue.add(series_data[i]);
                                }
                                try {
                                    if (fileStream != null)
                                        fileStream.write(buffer);
                                } catch (IOException e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            } else if (state < 1 && !stableRecording) {
                                awaitingStart = true;
                                timerStarted = false;
                                handler.removeMessages(MSG_MEASURE_START);
                                Log.d("test_cui_quality", "is remove ");
                                if (sampleQueue != null) {
                                    sampleQueue.clear();
                                }
                            } else if (state < 1 && stableRecording || state >= 1 && stableRecording && noiseDetected) {
                                Log.d("test_cui_quality", "is finish ");
                                recordFinished = true;
                                // With time on the countdown, elapsed = maxSeconds −
                                // remainingSeconds. Example with max 60: remaining 35 gives 25 ≥
                                // 20, so the device stops, the file closes and MSG_MEASURE_END
                                // opens the save dialog; remaining 45 gives 15, which posts
                                // MSG_MEASURE_HIDE for each such block until stopRequested is set.
                                if (remainingSeconds != 0) {
                                    int currentTime = maxSeconds - remainingSeconds;
                                    if (currentTime >= 20) {
                                        // 提前结束
                                        collecting = false;
                                        cancelTimer();
                                        sampleQueue.clear();
                                        if (recordingActive) {
                                            ecgDevice.stop();
                                        }
                                        recordingActive = false;
                                        endTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm");
                                        if (fileStream != null) {
                                            try {
                                                fileStream.flush();
                                                fileStream.close();
                                            } catch (IOException e) {
                                                ThrowableExtension.printStackTrace(e);
                                            }
                                        }
                                        Message msg = Message.obtain();//获取消息
                                        msg.what = MSG_MEASURE_END;
                                        handler.sendEmptyMessage(msg.what);
                                    } else {
                                        if (!stopRequested)
                                            postMessage(MSG_MEASURE_HIDE);
                                    }
                                } else {
                                    // 没有开始测量
                                    stableRecording = false;
                                    processingStarted = false;
                                    collecting = false;
                                    cancelTimer();
                                    if (listener != null)
                                        listener.onRecordAborted();
                                    handler.removeCallbacksAndMessages(null);
                                    if (noiseDetected && !stopRequested)
                                        finishAutomatically();
                                }
                            }
                        }
                    }
                    // Leftover bytes fill the start of the buffer and are completed by the next
                    // call.
                    if (len > 0) {
                        System.arraycopy(datas, position, buffer, bufferPosition, len);//剩下的
                        bufferPosition = bufferPosition + len;
                    }

                }

                @Override
                public void onPause() {
                    if (listener != null)
                        listener.onDevicePaused();
                }

                @Override
                public void onResume() {
                    if (listener != null)
                        listener.onDeviceResumed();
                }
            });
        }
    }

    /**
     * stop calculation
     */
    public void stopRecording() {
        // Stops the UI timer, the queue and the sampling loop. The device is stopped only if
        // recording was active, every pending handler message is dropped, and the file is closed;
        // the lists keep their contents, so saveRecord can still write displaySignal.
        cancelTimer();
        sampleQueue.clear();
        collecting = false;
        //调用关闭硬件
        if (recordingActive) {
            try {
                ecgDevice.stop();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        recordingActive = false;
        handler.removeCallbacksAndMessages(null);
        if (fileStream != null) {
            try {
                fileStream.flush();
                fileStream.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    private void cancelTimer() {
        // Nulling the timer makes repeated calls do nothing; MSG_SHOW_BEAT creates a fresh Timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public int getBeatCount() {
        return beatCounter.getCount();
    }

    public void setMaxSeconds(int maxSeconds) {
        this.maxSeconds = maxSeconds;
    }

    /**
     * Returns at once once the device listener has ended the session. Otherwise it stops the
     * device without checking recordingActive. The parameter shadows the startTime field and is
     * what gets passed to buildDataFile; the returned path is not used.
     */
    public void stopAndSave(String startTime) {
        if (recordFinished)
            return;
        cancelTimer();
        //调用关闭硬件
        try {
            ecgDevice.stop();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        recordingActive = false;
        collecting = false;
        endTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm");
        RecordFiles.buildDataFile(startTime, phoneNumber);
        if (fileStream != null) {
            try {
                fileStream.flush();
                fileStream.close();
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void updateCountdown(int seconds) {
        // Converts elapsed seconds to remaining: with maxSeconds 60 and seconds 20 it stores 40.
        remainingSeconds = maxSeconds - seconds;
        Log.e("TAG", "currentTime= " + remainingSeconds);
    }

    private void showSaveDialog() {
        endTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm");
        // The label is "30秒" only for exactly 30; otherwise it is whole minutes by integer
        // division, so 90 gives "1分钟".
        String name = maxSeconds == 30 ? "30秒" : (maxSeconds / 60) + "分钟";
        //未达到制定时间，弹出询问窗口
        showShortRecordDialog(RecordFiles.buildDataFile(recordName, phoneNumber), "测量时间少于" + name + "，是否保存？");
    }

    /**
     * Some callbacks come from the device thread (onDeviceStarted, onDevicePaused,
     * onDeviceResumed, onRecordAborted, and onRecordSaved via finishAutomatically); the rest come
     * from the handler or the UI thread.
     */
    public interface RecordListener {

        /**
         * Receives the current leadState value.
         */
        void onTimeChanged(int state);

        void onHeartRateChanged(String heartRate);

        void onWaveUpdated(ArrayList<Double> displaySignal, ArrayList<Integer> peakIndices);

        void onRecordStarted();

        void onDevicePaused();

        void onDeviceStarted();

        void onDeviceResumed();

        void onRecordAborted();

        void onTimerStarted();

        void onMeasureRestart();

        void onTimeUp();

        void onRecordSaved();

        void onRetryRequested();
    }

    /**
     * Equivalent to handler.sendEmptyMessage(msgType); the obtained Message supplies only its what
     * field.
     */
    private void postMessage(int msgType) {
        Message msg = Message.obtain();//获取消息
        msg.what = msgType;
        handler.sendEmptyMessage(msg.what);
    }

    public void startDevice() {
        // The device is started only while its status is STATUS_START; any other status leaves it
        // untouched.
        if (ecgDevice.getStatus() == EcgDevice.DeviceStatus.STATUS_START) {
            ecgDevice.start();
        }
    }

    public void resumeDevice() {
        // Resumes only from STATUS_PAUSE; other states are ignored.
        if (ecgDevice.getStatus() == EcgDevice.DeviceStatus.STATUS_PAUSE) {
            ecgDevice.resume();
        }
    }

    public void setOnRecordManagerListener(RecordListener listener) {
        // Replaces the listener given to initialize; all callbacks null-check it, so passing null
        // silences them.
        this.listener = listener;
    }
}
