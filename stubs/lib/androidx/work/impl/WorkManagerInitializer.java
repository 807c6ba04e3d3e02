// Stand-in for AndroidX WorkManager's initializer provider: the manifest's ContentProvider whose
// onCreate initialises the WorkManager with the application context and a background executor.
package androidx.work.impl;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.work.WorkManager;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class WorkManagerInitializer extends ContentProvider {

    @Override
    public boolean onCreate() {
        Context context = getContext();
        Context app = context.getApplicationContext();
        // One daemon thread runs all work in order, where WorkManager's default executor is a pool
        // of several threads.
        Executor executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "WorkManager-background");
            t.setDaemon(true);
            return t;
        });
        WorkManager.initialize(app != null ? app : context, executor);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
