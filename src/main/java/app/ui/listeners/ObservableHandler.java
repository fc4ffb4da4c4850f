/*
 * One object serves as several unrelated callbacks, and each reads source as a different type. It
 * acts as an RxJava mapper that turns an Item into a Single resolving it, and as a deferred
 * handler that forwards to a DeferredProxy under its lock. It is also a success listener that
 * starts an immediate in-app update and a critical section that clears a CleanupTask's store. Each
 * method's cast throws ClassCastException if source is not the type that method expects, so an
 * instance only works through the interface that matches its source.
 */
package app.ui.listeners;

import com.fast.vpn.android.empower.activities.MainActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import deferred.DeferredHandler;
import deferred.PlaceholderHandler;
import deferred.Provider;

import enums.EnumHelper;

import events.Dispatcher;

import functions.Mapper;

import io.reactivex.Flowable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.fuseable.ScalarCallable;
import io.reactivex.internal.operators.observable.ObservableAnySingle;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.observable.ObservableFlatMap;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleResumeNext;
import io.reactivex.internal.operators.single.SingleToObservable;

import java.util.Objects;

import mappers.ListMapper;
import mappers.ResultHandler;

import model.Item;

import proxy.DeferredProxy;

import repository.ContentRepository;
import repository.ContentSource;
import repository.ItemContinuation;
import repository.ResultMapper;

import scheduling.CleanupTask;

import sync.SyncGuard;

import transforms.EntryMapper;
import transforms.ItemMapper;
import transforms.ListFlattener;

public final class ObservableHandler implements OnSuccessListener, SyncGuard.CriticalSection, DeferredHandler, Mapper, Dispatcher.Listener {
    /**
     * Interpreted per method as ContentRepository, DeferredProxy, MainActivity or CleanupTask.
     */
    public final Object source;


    public ObservableHandler(Object obj) {
        this.source = obj;
    }


    @Override
    public Object apply(Object obj) {
        ContentRepository repository = (ContentRepository) this.source;
        Item item = (Item) obj;
        Objects.requireNonNull(repository);
        SingleSource result;
        // A complete item is emitted as is, without touching the content source.
        if (item.isComplete()) {
            result = new SingleJust<>(item);
        } else {
            ContentSource contentSource = repository.source;
            Objects.requireNonNull(contentSource);
            String key;
            // When EnumHelper.same matches the type against 1, the primary key is used; every
            // other type uses the secondary key.
            if (EnumHelper.same(item.getType(), 1)) {
                key = item.getPrimary().getKey();
            } else {
                key = item.getSecondary().getKey();
            }
            // The pipeline below loads the content, maps it with ListMapper, flattens it into
            // single entries, maps each with EntryMapper and asks whether any of them equals key.
            SingleSource loaded = contentSource.load();
            ListMapper listMapper = ListMapper.INSTANCE;
            SingleMap mapped = new SingleMap<>(loaded, listMapper);
            ListFlattener flattener = ListFlattener.INSTANCE;
            // Uses the fused Observable when the Single offers one; otherwise it wraps the Single
            // in SingleToObservable.
            ObservableSource stream = (Object) mapped instanceof FuseToObservable
                    ? ((FuseToObservable) (Object) mapped).fuseToObservable()
                    : new SingleToObservable<>(mapped);
            Objects.requireNonNull(stream);
            int bufferSize = Flowable.bufferSize();
            // Integer.MAX_VALUE concurrency lets every inner source be subscribed at once; both
            // checks throw IllegalArgumentException for values below 1.
            ObjectHelper.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
            ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            ObservableSource flattened;
            // A scalar source is flattened directly: a null value gives an empty stream, and any
            // other value has the flattener applied to it through scalarXMap.
            if (stream instanceof ScalarCallable) {
                Object value = ((ScalarCallable) stream).call();
                flattened = value == null ? ObservableEmpty.INSTANCE : ObservableScalarXMap.scalarXMap(value, flattener);
            } else {
                flattened = new ObservableFlatMap<>(stream, flattener, false, Integer.MAX_VALUE, bufferSize);
            }
            EntryMapper entryMapper = EntryMapper.INSTANCE;
            ObservableMap mappedStream = new ObservableMap<>(flattened, entryMapper);
            Objects.requireNonNull(key, "element is null");
            Predicate equalTo = Functions.equalsWith(key);
            // Emits true on the first entry equal to key and false if the stream ends without one.
            ObservableAnySingle anyMatch = new ObservableAnySingle<>(mappedStream, equalTo);
            ResultMapper resultMapper = ResultMapper.INSTANCE;
            SingleMap resultSingle = new SingleMap<>(anyMatch, resultMapper);
            Boolean fallbackValue = Boolean.FALSE;
            Objects.requireNonNull(fallbackValue, "value is null");
            SingleJust constant = new SingleJust<>(fallbackValue);
            Function fallback = Functions.justFunction(constant);
            // Any error up to this point is replaced by a Single of false, so a failed load is
            // treated the same as no match.
            SingleResumeNext withFallback = new SingleResumeNext<>(resultSingle, fallback);
            ItemContinuation continuation = new ItemContinuation(item);
            // The continuation, built with the item, receives the boolean; ResultHandler then sees
            // each success, and ItemMapper, built with the item and 1, produces the final value.
            SingleFlatMap chained = new SingleFlatMap<>(withFallback, continuation);
            ResultHandler resultHandler = ResultHandler.INSTANCE;
            SingleDoOnSuccess transformed = new SingleDoOnSuccess<>(chained, resultHandler);
            ItemMapper itemMapper = new ItemMapper(item, 1);
            result = new SingleMap<>(transformed, itemMapper);
        }
        return result;
    }


    @Override
    public void handle(Provider provider) {
        DeferredProxy proxy = (DeferredProxy) this.source;
        // Locks the proxy so the delegate check and the handle call see the same delegate.
        synchronized (proxy) {
            // While the delegate is a PlaceholderHandler, the provider is also queued in
            // pendingItems.
            if (proxy.delegate instanceof PlaceholderHandler) {
                proxy.pendingItems.add(provider);
            }
            proxy.delegate.handle(provider);
            return;
        }
    }


    @Override
    public void onSuccess(Object obj) {
        MainActivity activity = (MainActivity) this.source;
        AppUpdateInfo info = (AppUpdateInfo) obj;
        // The update starts only when one is available and the immediate type is allowed.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
            try {
                activity.getUpdateManager().startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, 63);
            } catch (Exception e) {
                // Failures to start the update flow are ignored.
            }
        }
    }


    @Override
    public Object execute() {
        ((CleanupTask) this.source).store.clear();
        return null;
    }
}
