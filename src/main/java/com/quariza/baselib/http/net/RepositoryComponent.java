package com.quariza.baselib.http.net;

import com.quariza.baselib.base.ViewTagProvider;

/**
 * Dagger component that injects a view's repository dependencies.
 */
public interface RepositoryComponent {
    void inject(ViewTagProvider viewTagProvider);
}
