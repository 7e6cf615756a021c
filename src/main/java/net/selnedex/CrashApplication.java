/*
 * Application subclass that runs the base setup first and then initializes the crash reporter with
 * this application.
 */
package net.selnedex;

import com.valrovia.framework.base.BaseApplication;
import com.valrovia.framework.web.CrashReporter;

public class CrashApplication extends BaseApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		CrashReporter.getInstance().init(this);
	}
}
