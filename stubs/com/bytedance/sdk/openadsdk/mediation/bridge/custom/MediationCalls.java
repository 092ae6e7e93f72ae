package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the mediation SDK (not the real SDK): the part of every loader and custom ad that
 * keeps each call* the adapter makes, in order, with its arguments and the thread it came from,
 * where the host side can read it.
 */
public abstract class MediationCalls {
    public record Call(String name, List<Object> args, Thread thread) {
        @Override
        public String toString() {
            return name + args;
        }
    }

    private final List<Call> calls = new ArrayList<>();

    protected synchronized void record(String name, Object... args) {
        calls.add(new Call(name, Arrays.asList(args), Thread.currentThread()));
        notifyAll();
    }

    public synchronized List<Call> getCalls() {
        return new ArrayList<>(calls);
    }

    /**
     * Waits up to five seconds for the first call of that name; null when none came.
     */
    public synchronized Call awaitCall(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            for (Call call : calls) {
                if (call.name().equals(name)) {
                    return call;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
