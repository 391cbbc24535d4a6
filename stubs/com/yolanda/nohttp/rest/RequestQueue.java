/*
 * Replacement for NoHttp 1.1.0 (not served): the request queue. Requests run on a small pool of
 * worker threads; the listener's onStart / onSucceed / onFailed / onFinish are delivered on the
 * main thread, and a cancelled request delivers nothing.
 */
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 请求队列：子线程执行，主线程回调。
 */
public class RequestQueue {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 已加入、还没执行完的请求。 */
    private final Set<Request<?>> requests = new LinkedHashSet<>();

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "NoHttp-RequestQueue");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * 加入一个请求。已经取消的请求不执行。
     *
     * @param what 回调时原样带回的标识
     */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        if (request.isCanceled()) {
            return;
        }
        synchronized (requests) {
            requests.add(request);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    deliver(request, new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart(what);
                        }
                    });
                    final Response<T> response = ((RestRequest<T>) request).execute();
                    deliver(request, new Runnable() {
                        @Override
                        public void run() {
                            if (response.getException() == null) {
                                listener.onSucceed(what, response);
                            } else {
                                listener.onFailed(what, response);
                            }
                        }
                    });
                    deliver(request, new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(what);
                        }
                    });
                }
                synchronized (requests) {
                    requests.remove(request);
                }
            }
        });
    }

    /** 取消队列里所有的请求（包括正在执行的）。 */
    public void cancelAll() {
        List<Request<?>> all;
        synchronized (requests) {
            all = new ArrayList<Request<?>>(requests);
            requests.clear();
        }
        for (Request<?> request : all) {
            request.cancel();
        }
    }

    /** 在主线程执行回调，执行时请求已取消则丢弃。 */
    private void deliver(final Request<?> request, final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    callback.run();
                }
            }
        });
    }
}
