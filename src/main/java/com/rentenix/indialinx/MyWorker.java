package com.rentenix.indialinx;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

    public MyWorker(
            Context context,
            WorkerParameters params) {
        super(context, params);
    }

    /**
     * Only logs, then reports success, so the request finishes without a retry.
     */
    @Override
    public Result doWork() {
        // Do the work here--in this case, log message.
        Log.d("MyWorker", "Performing long running task in scheduled job");
        // Indicate that the work finished successfully
        return Result.success();
    }
} // MyWorker
