package app.navigation;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import fr.ixneria.dmp.ui.viewmodels.BaseViewModel;

import java.lang.reflect.InvocationTargetException;

import o.p.a0_2;
import o.p.f0;

/**
 * Factory that builds {@link BaseViewModel} subclasses with the activity's {@link Application}.
 */
public final class BaseViewModelFactory extends f0 {
    public final FragmentActivity activity;

    public BaseViewModelFactory(FragmentActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public <T extends a0_2> T a(Class<T> modelClass) {
        if (BaseViewModel.class.isAssignableFrom(modelClass)) {
            try {
                T viewModel = modelClass.getConstructor(Application.class).newInstance(activity.getApplication());
                return viewModel;
            } catch (NoSuchMethodException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        } else {
            T viewModel = super.a(modelClass);
            return viewModel;
        }
    }
}
