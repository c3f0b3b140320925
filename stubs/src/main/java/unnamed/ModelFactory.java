// Stand-in: androidx.lifecycle.ViewModelProvider.Factory in its Android shape (class, class + extras, KClass + extras).
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public interface ModelFactory {
    default ViewModel createDefault(Class modelClass) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    default ViewModel createFromClass(Class modelClass, CreationExtras extras) {
        return createDefault(modelClass);
    }

    default ViewModel createWithExtras(KClass modelClass, CreationExtras extras) {
        return createFromClass(JvmClassMappingKt.getJavaClass(modelClass), extras);
    }
}
