/*
 * An Android Service with no work of its own, whose onBind returns null.
 */
package com.caltatix.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VoiceService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


}
