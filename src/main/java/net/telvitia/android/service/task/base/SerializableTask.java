/*
 * Work item that rides inside an Intent as a Serializable extra, so every implementation's fields
 * must be serializable.
 */
package net.telvitia.android.service.task.base;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * 由DJService执行的任务
 */
public interface SerializableTask extends Serializable {
	void execute(Context context) throws Exception;

	/**
	 * 放入启动DJService的intent
	 */
	default void attachTo(Intent intent) {
		// The key is fixed, so attaching a second task to the same intent replaces the first.
		intent.putExtra("uMJpK6hDkTmz", this);
	}
}
