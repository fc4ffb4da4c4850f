package app.ui.listeners;

import com.fast.vpn.android.empower.activities.MainActivity;

import core.Preconditions;
import core.UpdateInfo;
import core.UpdateOptions;

import deferred.DeferredHandler;
import deferred.PlaceholderHandler;
import deferred.Provider;

import enums.EnumHelper;

import events.Dispatcher;

import functions.Mapper;

import fusion.ScalarSupplier;
import fusion.StreamConvertible;

import helpers.FunctionHelpers;

import java.util.Objects;

import mappers.ListMapper;
import mappers.ResultHandler;

import model.Item;

import proxy.DeferredProxy;

import reactive.FlowDefaults;
import reactive.SingleSource;
import reactive.StreamSource;

import repository.ContentRepository;
import repository.ContentSource;
import repository.ItemContinuation;
import repository.ResultMapper;

import scheduling.CleanupTask;

import singleops.ChainedSingle;
import singleops.ConstantSingle;
import singleops.FallbackSingle;
import singleops.ResultSingle;

import singles.MappedSingle;
import singles.SingleToStream;
import singles.TransformedSingle;
import singles.ValueSingle;

import streams.AnyMatch;
import streams.EmptyStream;
import streams.FlatMapStream;
import streams.MappedStream;
import streams.ScalarFlatMap;

import sync.SyncGuard;

import tasks.SuccessListener;

import transforms.EntryMapper;
import transforms.ItemMapper;
import transforms.ListFlattener;

/**
 * One class serving several interfaces. The type that source must have depends on which method is
 * called, and a mismatch throws ClassCastException.
 */
public final class ObservableHandler implements SuccessListener, SyncGuard.CriticalSection, DeferredHandler, Mapper, Dispatcher.Listener {
    public final Object source;


    public ObservableHandler(Object obj) {
        this.source = obj;
    }


    @Override
    public Object apply(Object obj) {
        // A complete item is returned as is. Otherwise the loaded entries are searched for the
        // item's key, and the result is mapped back onto the item.
        ContentRepository repository = (ContentRepository) this.source;
        Item item = (Item) obj;
        Objects.requireNonNull(repository);
        SingleSource result;
        if (item.isComplete()) {
            result = new ValueSingle<>(item);
        } else {
            ContentSource contentSource = repository.source;
            Objects.requireNonNull(contentSource);
            String key;
            // Items of type 1 match on the primary key and all others on the secondary key.
            if (EnumHelper.same(item.getType(), 1)) {
                key = item.getPrimary().getKey();
            } else {
                key = item.getSecondary().getKey();
            }
            SingleSource loaded = contentSource.load();
            ListMapper listMapper = ListMapper.INSTANCE;
            MappedSingle mapped = new MappedSingle<>(loaded, listMapper);
            ListFlattener flattener = ListFlattener.INSTANCE;
            // The mapped single's own stream form is used when it has one, which avoids an extra
            // wrapper.
            StreamSource stream = (Object) mapped instanceof StreamConvertible
                    ? ((StreamConvertible) (Object) mapped).toStream()
                    : new SingleToStream<>(mapped);
            Objects.requireNonNull(stream);
            int bufferSize = FlowDefaults.bufferSize;
            // Concurrency is unbounded. Both limits must be positive or the check fails.
            Preconditions.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
            Preconditions.verifyPositive(bufferSize, "bufferSize");
            StreamSource flattened;
            // A scalar stream is flattened directly, and a null scalar gives an empty stream.
            if (stream instanceof ScalarSupplier) {
                Object value = ((ScalarSupplier) stream).call();
                flattened = value == null ? EmptyStream.INSTANCE : new ScalarFlatMap<>(value, flattener);
            } else {
                flattened = new FlatMapStream<>(stream, flattener, false, Integer.MAX_VALUE, bufferSize);
            }
            EntryMapper entryMapper = EntryMapper.INSTANCE;
            MappedStream mappedStream = new MappedStream<>(flattened, entryMapper);
            Objects.requireNonNull(key, "element is null");
            FunctionHelpers.EqualTo equalTo = new FunctionHelpers.EqualTo<>(key);
            AnyMatch anyMatch = new AnyMatch<>(mappedStream, equalTo);
            ResultMapper resultMapper = ResultMapper.INSTANCE;
            ResultSingle resultSingle = new ResultSingle<>(anyMatch, resultMapper);
            // The fallback supplies a constant false result.
            Boolean fallbackValue = Boolean.FALSE;
            Objects.requireNonNull(fallbackValue, "value is null");
            ConstantSingle constant = new ConstantSingle<>(fallbackValue);
            FunctionHelpers.Constant fallback = new FunctionHelpers.Constant<>(constant);
            FallbackSingle withFallback = new FallbackSingle<>(resultSingle, fallback);
            ItemContinuation continuation = new ItemContinuation(item);
            ChainedSingle chained = new ChainedSingle<>(withFallback, continuation);
            ResultHandler resultHandler = ResultHandler.INSTANCE;
            TransformedSingle transformed = new TransformedSingle<>(chained, resultHandler);
            ItemMapper itemMapper = new ItemMapper(item, 1);
            result = new MappedSingle<>(transformed, itemMapper);
        }
        return result;
    }


    @Override
    public void handle(Provider provider) {
        DeferredProxy proxy = (DeferredProxy) this.source;
        // The placeholder check and the handle call run together under the proxy's lock.
        synchronized (proxy) {
            // While the delegate is a placeholder the provider is also queued. It is passed to the
            // delegate in either case.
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
        UpdateInfo info = (UpdateInfo) obj;
        // The update starts only when availability is 2 and an intent exists for option 1.
        if (info.availability == 2 && info.getUpdateIntent(UpdateOptions.of(1)) != null) {
            try {
                activity.getUpdateManager().startUpdate(info, 1, activity, 63);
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
