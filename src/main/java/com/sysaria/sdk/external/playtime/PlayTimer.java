/*
 * Counts play seconds in steps of 10 with a Handler message chain. start sends message 1000, which
 * schedules the first tick 10 seconds later. Each tick (1002) adds 10 to elapsedSeconds, calls the
 * listener and schedules the next. pause removes the pending tick, resume schedules a new one, and
 * stop removes all messages. stop keeps elapsedSeconds; only setStartTime sets it.
 */
package com.sysaria.sdk.external.playtime;

import android.os.Handler;
import android.os.Message;

import com.sysaria.sdk.base.SGameLog;

import java.lang.ref.WeakReference;

public class PlayTimer {

    public interface TickListener {
        void onTick(long time);
    }

    private boolean paused;

    private boolean running;

    private boolean stopped;

    private long elapsedSeconds;

    private TickListener tickListener;

    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds the PlayTimer, and ticks and onTick run on that thread.
     */
    private TickHandler handler = new TickHandler(this);

    public void resume() {
        if (!running) {
            return;
        }
        if (!paused) {
            return;
        }
        SGameLog.i("TimerHandler", "resume");
        paused = false;
        // Restarts the tick chain that pause() cut off by removing the pending tick; as after
        // start, the next tick comes a whole step later.
        handler.sendEmptyMessageDelayed(1002, 10 * 1000);
    }

    public void start() {
        if (running) {
            return;
        }
        SGameLog.i("TimerHandler", "start");
        handler.sendEmptyMessage(1000);
        running = true;
        stopped = false;
    }

    public void stop() {
        SGameLog.i("TimerHandler", "stop");
        running = false;
        paused = false;
        stopped = true;
        handler.removeMessages(1000);
        handler.removeMessages(1001);
        handler.removeMessages(1002);
    }

    public void pause() {
        if (!running) {
            return;
        }
        SGameLog.i("TimerHandler", "pause");
        paused = true;
        handler.removeMessages(1002);
    }

    public void setStartTime(int seconds) {
        elapsedSeconds = seconds;
        SGameLog.i("setStartTime:" + seconds);
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    private static class TickHandler extends Handler {

        /**
         * A weak reference, so queued messages do not hold the timer strongly.
         */
        WeakReference<PlayTimer> owner;

        public TickHandler(PlayTimer playTimer) {
            super();
            owner = new WeakReference<PlayTimer>(playTimer);
        }

        // START(1000)
        // TICK(1002)
        // STOP(1001)
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Removing any pending tick first keeps a single chain if start arrives while
                    // an old tick is still queued.
                    removeMessages(1002);
                    sendEmptyMessageDelayed(1002, 10 * 1000);
                    break;
                case 1002:
                    removeMessages(1002);
                    PlayTimer playTimer = owner.get();
                    if (playTimer.paused) {
                        return;
                    }
                    if (playTimer.stopped) {
                        return;
                    }
                    playTimer.elapsedSeconds += 10;
                    SGameLog.i("当前时长s：" + playTimer.elapsedSeconds);
                    if (playTimer.tickListener != null) {
                        playTimer.tickListener.onTick(playTimer.elapsedSeconds);
                    }
                    // If onTick called stop, stop has already run by now, so this queues one more
                    // tick; the stopped check above drops it and the chain ends.
                    sendEmptyMessageDelayed(1002, 10 * 1000);
                    break;
                case 1001:
                    removeMessages(1002);
                    break;
            }
        }
    }
}
