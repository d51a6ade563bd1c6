package com.veldaza.android.activity;

/**
 * Runs fetchOptions off the UI thread; any exception becomes message 0 so the loader closes and a
 * toast shows.
 */
class SpecLoadRunnable implements Runnable {
final GuigeChooseActiity activity;
 SpecLoadRunnable(GuigeChooseActiity guigeChooseActiity) { this.activity = guigeChooseActiity; }
@Override
    public void run() {
        try {
            activity.fetchOptions();
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(0);
        }
    }
}
