/*
 * Serializable pair of strings with getters only; nothing in this class changes them from the
 * empty string.
 */
package com.valrovia.framework.model;

/**
 * 只读的键值对
 * 
 */
public class ReadOnlyPair extends BaseBean {
    private String first = "";
    private String second = "";

    public String getFirst() {
	return first;
    }

    public String getSecond() {
	return second;
    }

}
