/*
 * Base class that only stores the Context it is built with, in a protected field for subclasses.
 */
package com.valrovia.framework.base;

import android.content.Context;

import com.valrovia.framework.util.Logger;

public class JsBridge {

	protected Context context;

	public JsBridge(Context context) {
		Logger.debug("initial javascript bridge instance");
		this.context = context;
	}

}
