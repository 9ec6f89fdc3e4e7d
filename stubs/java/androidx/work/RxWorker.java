// Stand-in for work-rxjava2's RxWorker (androidx.work:work-rxjava2), because the one version a registry
// serves (2.11.2) calls TaskExecutor.getSerialTaskExecutor(), which the served work-runtime the app builds
// with (2.7.1) lacks, so every worker failed. The work is the Single from createWork(), subscribed on the
// worker's background executor; its result completes the work, and stopping the work disposes it.
package androidx.work;

import android.content.Context;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {
    private volatile Disposable disposable;

    public RxWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public abstract Single<Result> createWork();

    @Override
    public ListenableFuture<Result> startWork() {
        SettableFuture<Result> future = SettableFuture.create();
        disposable = createWork()
                .subscribeOn(Schedulers.from(getBackgroundExecutor()))
                .observeOn(Schedulers.from(getTaskExecutor().getBackgroundExecutor()))
                .subscribe(future::set, future::setException);
        return future;
    }

    @Override
    public void onStopped() {
        Disposable d = disposable;
        if (d != null) d.dispose();
    }
}
