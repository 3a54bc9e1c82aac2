package com.mivorio.dev623845.app699965;

import android.app.Application;

/**
 * The app's Application; keeps its instance so code without a Context, such as the providers'
 * messages, can reach the resources.
 */
public class MivorioApplication extends Application {
    //region Fields
    private static MivorioApplication instance;
    //endregion

    //region Public methods
    public static MivorioApplication getInstance() {
        return instance;
    }
    //endregion

    //region Application methods
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
    //endregion
}
