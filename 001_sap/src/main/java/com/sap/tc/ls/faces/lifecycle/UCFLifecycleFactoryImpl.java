/*
 * Hands out UCFLifecycle wrappers around the lifecycles of a delegate factory. It creates at most
 * one wrapper per lifecycle id through getLifecycle and reuses it afterwards, while the list of
 * ids comes from the delegate.
 */
package com.sap.tc.ls.faces.lifecycle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.faces.lifecycle.Lifecycle;
import javax.faces.lifecycle.LifecycleFactory;

/**
 * This factory creates and keeps track of UCFLifecycle instances per lifecycle id.
 */
@Deprecated
public final class UCFLifecycleFactoryImpl extends LifecycleFactory {

    private final LifecycleFactory delegate;

    /**
     * Wrappers keyed by lifecycle id; only non-null wrappers are ever put.
     */
    private final Map<String, UCFLifecycle> wrappers = new HashMap<String, UCFLifecycle>();

    public UCFLifecycleFactoryImpl(final LifecycleFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public void addLifecycle(final String lifecycleId, final Lifecycle lifecycle) {
        final UCFLifecycle uCFLifecycle = new UCFLifecycle(lifecycle);
        this.wrappers.put(lifecycleId, uCFLifecycle);
        // The delegate stores the wrapper rather than the given lifecycle, so its own lookups also
        // yield the wrapper.
        this.delegate.addLifecycle(lifecycleId, uCFLifecycle);
    }

    @Override
    public UCFLifecycle getLifecycle(final String lifecycleId) {
        // A cached wrapper is returned without consulting the delegate.
        final UCFLifecycle lifecycle = this.wrappers.get(lifecycleId);
        if (lifecycle != null) {
            return lifecycle;
        }
        final Lifecycle delegateLifecycle = this.delegate.getLifecycle(lifecycleId);
        if (delegateLifecycle != null) {
            // The delegate's lifecycle is wrapped once and cached, so repeated lookups return the
            // same wrapper.
            final UCFLifecycle uCFLifecycle = new UCFLifecycle(delegateLifecycle);
            this.wrappers.put(lifecycleId, uCFLifecycle);
            return uCFLifecycle;
        }
        // Ids the delegate does not know give null and are not cached.
        return null;
    }

    @Override
    public Iterator<String> getLifecycleIds() {
        return this.delegate.getLifecycleIds();
    }
}
