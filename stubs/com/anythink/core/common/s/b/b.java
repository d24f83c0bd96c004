// Stand-in for the mediation SDK (a plain host): runs work off the calling thread.
package com.anythink.core.common.s.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class b {
    private static final b INSTANCE = new b();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static b a() {
        return INSTANCE;
    }

    public void a(Runnable runnable) {
        executor.execute(runnable);
    }
}
