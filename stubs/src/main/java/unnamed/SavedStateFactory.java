// Stand-in: androidx.lifecycle.SavedStateViewModelFactory (models taking the Application, or none).
package unnamed;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.viewmodel.CreationExtras;

import java.lang.reflect.InvocationTargetException;

public class SavedStateFactory implements ModelFactory {
    public final Application application;
    public final Lifecycle lifecycle;
    public final TaggedHolder registry;

    public SavedStateFactory(Application application, Lifecycle lifecycle, TaggedHolder registry) {
        this.application = application;
        this.lifecycle = lifecycle;
        this.registry = registry;
    }

    /** SwapViewModel has only the (Application) constructor; other models use the no-argument one. */
    @Override
    public ViewModel createFromClass(Class modelClass, CreationExtras extras) {
        try {
            // Unlike the library, any model class with a public (Application) constructor gets the
            // application, not only AndroidViewModel subclasses; SavedStateHandle constructors are
            // never tried.
            if (application != null) {
                try {
                    return (ViewModel) modelClass.getConstructor(Application.class).newInstance(application);
                } catch (NoSuchMethodException ignored) {
                }
            }
            return (ViewModel) modelClass.getConstructor().newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException("Cannot create an instance of " + modelClass, cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
