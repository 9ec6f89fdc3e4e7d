// Stand-in for the ihsanbal LoggingInterceptor (com.github.ihsanbal:LoggingInterceptor), which no
// registry serves: an okhttp3 Interceptor that, when loggable, writes the request line and the
// response line (code, url, time, body size) to android.util.Log at the builder's priority and tags.
package com.ihsanbal.logging;

import android.util.Log;
import java.io.IOException;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private final Builder builder;

    private LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!builder.loggable) return chain.proceed(request);
        Log.println(builder.priority, builder.requestTag, "--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long ms = (System.nanoTime() - start) / 1_000_000;
        long size = response.body() != null ? response.body().contentLength() : -1;
        Log.println(builder.priority, builder.responseTag, "<-- " + response.code() + " " + response.request().url()
                + " (" + ms + "ms" + (size >= 0 ? ", " + size + "-byte body" : "") + ")");
        return response;
    }

    public static class Builder {
        private boolean loggable;
        /**
         * The level is stored but never read, so every call logs just one request line and one
         * response line. In the library, the level decides how much of each call is logged, such
         * as headers and bodies.
         */
        private Level level = Level.BASIC;
        private int priority = Log.INFO;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
