package com.selvevan.musicstore;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StoreServer;

/**
 * Robolectric runner that starts the store server stand-in (stubs/) once per JVM. The server's package is
 * kept out of the sandbox class loaders so that every sandbox talks to the same server and its state.
 */
public class StoreTestRunner extends RobolectricTestRunner {

    public StoreTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StoreServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .build();
    }
}
