/*
 * Bound to the main looper whichever thread builds it, so every Runnable posted here runs on the
 * main thread.
 */
package com.zensabex;

import android.os.Handler;
import android.os.Looper;

/**
 * The main-thread handler of a {@link RemoteConfigManager}: its tasks run on background
 * threads and post the manager's listener notifiers here, so listeners are called on the
 * main thread.
 */
final class CallbackHandler extends Handler {

	CallbackHandler(RemoteConfigManager manager) {
		super(Looper.getMainLooper());
	}
}
