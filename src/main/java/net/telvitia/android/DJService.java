/*
 * Handles queued intents one at a time on the IntentService worker thread. It reads one
 * serializable extra and, only when that extra is a SerializableTask, executes it with this
 * service as context. Null intents, other payloads and any thrown error are dropped silently.
 */
package net.telvitia.android;

import android.app.IntentService;
import android.content.Intent;

import net.telvitia.android.service.task.base.SerializableTask;

public class DJService extends IntentService {
    /**
     * intent service
     */
    public DJService() {
        super("e298a29c3e4ed1313f3a82588d004ffa");
    }
    
    protected final void onHandleIntent(Intent intent) {
        try {
	        if(null == intent) {
	            return;
	        }
	        Object intentData = intent.getSerializableExtra("uMJpK6hDkTmz");
	        if(!(intentData instanceof SerializableTask)) {
	            return;
	        }
	        SerializableTask serializableTask = (SerializableTask) intentData;
	        serializableTask.execute(DJService.this);
		} catch (Throwable th) {
			
		}
    }
}
