/*
 * Creates view models for an activity's ViewModelProvider and passes the Application to those that
 * extend AndroidViewModel. One factory is kept per Application, and getInstance replaces it when a
 * different Application is passed. obtainViewModel uses the factory to get the model from the
 * activity's store, or to create it there.
 */
package com.project.gugu.music.mvvm.utils;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

/**
 * Creates the app's view models: an AndroidViewModel through its (Application) constructor, any
 * other ViewModel through its no-arg constructor.
 */
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile ViewModelFactory INSTANCE;

    private final Application mApplication;

    private ViewModelFactory(Application application) {
        mApplication = application;
    }

    public static ViewModelFactory getInstance(Application application) {
        // Double-checked locking: the volatile field makes a factory built on another thread
        // visible fully constructed. The inner check stops two threads that both saw a stale
        // instance from each building one.
        if (INSTANCE == null || INSTANCE.mApplication != application) {
            synchronized (ViewModelFactory.class) {
                if (INSTANCE == null || INSTANCE.mApplication != application) {
                    INSTANCE = new ViewModelFactory(application);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The view model is scoped to the activity, so its fragments share it.
     */
    public static <T extends ViewModel> T obtainViewModel(FragmentActivity activity, Class<T> modelClass) {
        return ViewModelProviders.of(activity, getInstance(activity.getApplication())).get(modelClass);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A missing public (Application) constructor surfaces as a RuntimeException that names the
        // class.
        if (AndroidViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return modelClass.getConstructor(Application.class).newInstance(mApplication);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
        return super.create(modelClass);
    }
}
