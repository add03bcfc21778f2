/*
 * Turns accelerometer readings into shake events. Each reading is compared with the one before it,
 * and the registered OnShakeListener fires when the straight-line distance between the two exceeds
 * the threshold. The constructor starts listening at once, stop unregisters, and start registers
 * again with the stored reading cleared.
 */
package com.velvevex.zhuajiu.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 
 * @description 监听加速度传感器，两次读数相差超过阈值即为一次摇动
 * 
 */
public class ShakeListener implements SensorEventListener {
	/** 两次读数之差（m/s²）大于此值算摇动；静止时的重力约9.8，不会被当成摇动 */
	private static final float SHAKE_THRESHOLD = 15f;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	/**
	 * The previous reading on each axis; every reading replaces it, whether or not it counted as a
	 * shake.
	 */
	private float lastX, lastY, lastZ;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// Readings can arrive before setOnShakeListener is called; until then they are only
		// stored, because of the null check when a shake is detected.
		start();
	}

	public void start() {
		// a reading kept from before a stop is not compared with the next one
		lastX = lastY = lastZ = 0;
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On a device with no accelerometer nothing is registered, so no shake is ever reported.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Example: right after start, (0,0,9.8) is 9.8 from the zeroed reading, which is no shake;
		// the next reading, (20,0,9.8), is 20 away, which is above 15, so it is a shake.
		float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD && onShakeListener != null) {
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public interface OnShakeListener {
		void onShake();
	}
}
