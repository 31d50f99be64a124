/*
 * Runnable whose run ends the whole process with exit status zero, so nothing after it executes.
 */
package com.zenbevio.exit;

final class ExitRunnable implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
