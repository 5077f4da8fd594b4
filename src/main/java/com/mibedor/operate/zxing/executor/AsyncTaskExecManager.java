package com.mibedor.operate.zxing.executor;

/**
 * Manages the task executor for the current platform.
 */
public final class AsyncTaskExecManager extends PlatformSupportManager<AsyncTaskExecInterface> {
    public AsyncTaskExecManager() {
        // Supplies the interface type together with the default executor implementation.
        super(AsyncTaskExecInterface.class, new DefaultAsyncTaskExecInterface());
    }
}
