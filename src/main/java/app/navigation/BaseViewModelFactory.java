/*
 * Builds view models for an activity, passing its Application to view models that expect one. The
 * ViewModelProvider machinery calls create with the requested class, and the result depends only
 * on that class and the held activity.
 */
package app.navigation;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import fr.ixneria.dmp.ui.viewmodels.BaseViewModel;

import java.lang.reflect.InvocationTargetException;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory that builds {@link BaseViewModel} subclasses with the activity's {@link Application}.
 */
public final class BaseViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * Kept so the Application is looked up at each create call instead of being captured at
     * construction.
     */
    public final FragmentActivity activity;

    public BaseViewModelFactory(FragmentActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Also matches BaseViewModel itself, not only its subclasses.
        if (BaseViewModel.class.isAssignableFrom(modelClass)) {
            try {
                // Needs a public constructor whose only parameter is Application; a subclass
                // without one fails at runtime rather than at compile time.
                T viewModel = modelClass.getConstructor(Application.class).newInstance(activity.getApplication());
                return viewModel;
            } catch (NoSuchMethodException e) {
                // Every reflection failure is rethrown unchecked with the class named in the
                // message; InvocationTargetException means the constructor itself threw.
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        } else {
            // Other view models go through the parent factory, which uses a no-argument
            // constructor.
            T viewModel = super.create(modelClass);
            return viewModel;
        }
    }
}
