/*
 * Does the crash work off the crashing thread: builds the report, writes it to the log file, then
 * kills the process, in that order.
 */
package com.valrovia.framework.web;

class CrashSaveThread extends Thread {

    final CrashReporter reporter;
    final Throwable throwable;

    CrashSaveThread(CrashReporter reporter, Throwable throwable) {
        this.reporter = reporter;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        String crashlog = reporter.buildReport(reporter.application, throwable);
        reporter.saveCrashLog(crashlog);
        reporter.killProcess();
    }

}
