// Stand-in: androidx.lifecycle.ViewModelLazy, looking the model up through the project's provider (HistoryStore kind 14).
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public class ViewModelLazy {
    public KClass viewModelClass;
    public Function0 storeProducer;
    public Function0 factoryProducer;
    public Function0 extrasProducer;
    public ViewModel cached;

    /**
     * The producers must be set before getValue is called. The AndroidX class takes them as
     * constructor arguments.
     */
    public ViewModelLazy() {
    }

    /** The first call creates (or finds in the store) the model; later calls return the same one. */
    public ViewModel getValue() {
        ViewModel viewModel = cached;
        if (viewModel == null) {
            HistoryStore provider = new HistoryStore((ViewModelStore) storeProducer.invoke(),
                    (ModelFactory) factoryProducer.invoke(), (CreationExtras) extrasProducer.invoke());
            viewModel = provider.lookupInstance(viewModelClass,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + viewModelClass.getQualifiedName());
            cached = viewModel;
        }
        return viewModel;
    }
}
