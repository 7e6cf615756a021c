package com.valrovia.framework.base;

import android.app.Service;

/**
 * 后台服务基类
 * 
 */
public abstract class BaseService extends Service {

}
