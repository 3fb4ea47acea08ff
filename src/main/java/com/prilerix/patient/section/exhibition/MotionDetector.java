/*
 * Turns accelerometer readings into two callbacks: onMotion when the device moves, and onStill
 * when it has not moved for longer than stillTimeoutSeconds. begin stores the listener and
 * registers the inner sensor listener. Each reading is truncated to whole units, compared axis by
 * axis with the previous reading through computeDelta, and timed in whole seconds against
 * lastEventTime. The listener must be set through begin before any reading arrives, and stop
 * unregisters the sensor listener.
 */
package com.prilerix.patient.section.exhibition;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Calendar;

public class MotionDetector {

    /**
     * When set to true, the next reading restarts the stillness timer from that moment, and the
     * flag then clears itself.
     */
    public boolean baselineNeeded;
    private boolean registered;
    private int stillTimeoutSeconds = 60;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastEventTime;
    private Context context;
    private MotionListener listener;
    private SensorManager sensorManager;

    public MotionDetector(Context context) {
        this.context = context;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void begin(MotionListener listener) {
        this.listener = listener;
        Sensor accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        this.registered = true;
    }

    public void stop() {
        if (this.registered) {
            this.sensorManager.unregisterListener(this.sensorListener);
        }
    }

    SensorEventListener sensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // Readings are cut to whole numbers before comparison, so a change counts only
                // when an axis crosses an integer boundary. A change from 9.7 to 9.2 gives no
                // difference, while 9.7 to 10.1 gives 1.
                float x = (int) event.values[0];
                float y = (int) event.values[1];
                float z = (int) event.values[2];
                Calendar calendar = Calendar.getInstance();

                long stamp = calendar.getTimeInMillis() / 1000;
                int second = calendar.get(Calendar.SECOND);

                float deltaX = Math.abs(lastX - x);
                float deltaY = Math.abs(lastY - y);
                float deltaZ = Math.abs(lastZ - z);

                float delta = computeDelta(deltaX, deltaY, deltaZ);

                if (baselineNeeded) {
                    lastEventTime = stamp;
                    baselineNeeded = false;
                }

                // Both movement and onStill refresh lastEventTime. With stillTimeoutSeconds at 60,
                // a motionless device therefore gets onStill at intervals of at least 61 seconds,
                // not on every reading.
                if (delta > 1.0f) {
                    lastEventTime = stamp;
                    listener.onMotion();
                } else if (delta <= 1.0f && (stamp - lastEventTime) > stillTimeoutSeconds) {
                    lastEventTime = stamp;
                    listener.onStill();
                }

                lastX = x;
                lastY = y;
                lastZ = z;
            }

        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Returns 1.3 if any axis differs by more than 0.3, and 0 otherwise, so the caller's test
     * against 1.0 reduces to "did any axis change". With whole-number inputs, any difference of 1
     * or more qualifies.
     */
    public float computeDelta(float deltaX, float deltaY, float deltaZ) {
        float target = 0.3f;
        return (deltaX > target || deltaY > target || deltaZ > target) ? (1.0f + target) : 0f;
    }

    public interface MotionListener {
        void onMotion();
        void onStill();
    }
}
