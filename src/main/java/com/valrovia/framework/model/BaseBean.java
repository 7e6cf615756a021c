package com.valrovia.framework.model;

import java.io.Serializable;

/**
 * 模型基类，实现 Serializable 接口
 * 
 */
public class BaseBean implements Serializable {
}
