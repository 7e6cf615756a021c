package com.valrovia.framework.base;

/**
 * Name under which the pager fragments extend RadioTabFragment: the same tab/fragment switching,
 * nothing added.
 */
public abstract class PagerFragment extends RadioTabFragment {
}
