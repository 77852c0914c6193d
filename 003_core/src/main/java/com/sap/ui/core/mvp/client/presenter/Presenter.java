/*
 * Contract for presenters: each exposes the view it drives, typed by T.
 */
package com.sap.ui.core.mvp.client.presenter;

import com.sap.ui.core.mvp.client.view.View;

public interface Presenter<T extends View> {
    T getView();
}
