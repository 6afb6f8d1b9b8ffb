/*
 * Treats an accelerometer reading above 14 on any axis as a shake. On a shake it vibrates in a
 * short pattern and, when no tip window is open and the compare view exists, clicks the compare
 * view. It also keeps a filtered acceleration value on the page.
 */
package com.dorrivel.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

import com.dorrivel.android.tools.AppUtils;

class ShakeSensorListener implements SensorEventListener {
    final BaseDetailPage panel;

    ShakeSensorListener(BaseDetailPage parent) {
        this.panel = parent;
    }
    
    private static final float NOISE = 10.0F;
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        panel.lastAcceleration = panel.currentAcceleration;//save last value
        // Magnitude of the acceleration vector; for example, readings (3, 4, 12) give sqrt(9 + 16
        // + 144) = 13.
        panel.currentAcceleration = (float) Math.sqrt((double) (x * x + y * y + z * z));
        float delta = panel.currentAcceleration - panel.lastAcceleration;
        panel.acceleration = panel.acceleration * 0.9f + delta;//down filter
        if (panel.acceleration > NOISE)
        {
        }
        // a strong jolt on any axis counts as a shake
        if (Math.abs(x) > 14 || Math.abs(y) > 14 || Math.abs(z) > 14)
        {
            Vibrator vibrator = (Vibrator) panel.context.getSystemService(Context.VIBRATOR_SERVICE);
            // The pattern starts at once, vibrates 100 ms, pauses 200 ms, then vibrates 100 ms; -1
            // plays it once without repeating.
            long[] milliseconds_on_off = new long[]{0, 100, 200, 100};
            vibrator.vibrate(milliseconds_on_off, -1);
            if (AppUtils.tipWindow == null && panel.compareView != null)
            {
                panel.compareView.performClick();
            }
        }
    }

}
