// Stand-in for the Testin Bugout SDK's BugoutUncaughtExceptionHandler (not served): told after a crash is recorded.
package com.testin.agent;

public interface BugoutUncaughtExceptionHandler {

    void bugoutUncaughtException();
}
