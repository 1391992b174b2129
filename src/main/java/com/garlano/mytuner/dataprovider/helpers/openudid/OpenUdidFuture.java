/*
 * Turns the callback-based OpenUdidGenerator.requestUdid into a Future that yields a UDID string.
 * The constructor starts the request with this object as its callback. When onUdidReceived is
 * called, it hands the value over through a one-slot blocking queue and marks the state DONE. get
 * blocks on that queue.
 */
package com.garlano.mytuner.dataprovider.helpers.openudid;

import android.content.Context;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class OpenUdidFuture implements Future<String>, OpenUdidGenerator.UdidCallback {

    /**
     * Capacity one: a second onUdidReceived blocks in put until a get takes the first value.
     */
    public final BlockingQueue<String> resultQueue;
    public volatile OpenUdidFuture.FutureState state;

    public OpenUdidFuture(Context context) {
        resultQueue = new ArrayBlockingQueue<>(1);
        state = OpenUdidFuture.FutureState.WAITING;
        OpenUdidGenerator.requestUdid(context, this);
    }

    @Override
    public void onUdidReceived(String newUdid) {
        try {
            resultQueue.put(newUdid);
            // The state is set after put, so isDone turns true only once the value is in the
            // queue.
            state = OpenUdidFuture.FutureState.DONE;
        } catch (InterruptedException ignore) {
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Only records the state and always reports true; neither the request nor the queue is
        // touched.
        state = OpenUdidFuture.FutureState.CANCELLED;
        return true;
    }

    @Override
    public boolean isCancelled() {
        return state == OpenUdidFuture.FutureState.CANCELLED;
    }

    @Override
    public boolean isDone() {
        return state == OpenUdidFuture.FutureState.DONE;
    }

    @Override
    public String get() throws InterruptedException {
        // take removes the value, so a second get blocks until another UDID is put.
        return resultQueue.take();
    }

    @Override
    public String get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        // poll returns null when the wait runs out, and that null is turned into TimeoutException.
        String newUdid = resultQueue.poll(timeout, timeUnit);
        if (newUdid == null) {
            throw new TimeoutException();
        }
        return newUdid;
    }

    public enum FutureState {
        WAITING, DONE, CANCELLED
    }
}
