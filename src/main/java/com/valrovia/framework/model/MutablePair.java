/*
 * Serializable holder for two strings with getters and setters; both start as null.
 */
package com.valrovia.framework.model;

/**
 * 可变的键值对
 * 
 */
public class MutablePair extends BaseBean {
    private String first, second;

    public String getFirst() {
	return first;
    }

    public void setFirst(String first) {
	this.first = first;
    }

    public String getSecond() {
	return second;
    }

    public void setSecond(String second) {
	this.second = second;
    }

}
