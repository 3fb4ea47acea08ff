/*
 * Supplies an RxJava Scheduler through getSession and declares nothing else.
 */
package com.prilerix.framework_model.patient.net;

import rx.Scheduler;

public interface SessionProvider {

    Scheduler getSession();
}
