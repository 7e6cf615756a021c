/*
 * Pairs a line's text with its index; only the text has a public getter, and the index is visible
 * within the package.
 */
package com.valrovia.framework.view;

/**
 * One line of text that VerticalMarqueeView draws, with its index in the sentence list.
 */
public class SentenceItem {
  final int index;
  final String text;

  public SentenceItem(int index, String text) {
    this.index = index;
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
