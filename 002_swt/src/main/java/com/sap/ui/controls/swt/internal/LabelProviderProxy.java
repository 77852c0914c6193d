package com.sap.ui.controls.swt.internal;

import org.eclipse.jface.viewers.IBaseLabelProvider;

/**
 * Wraps a label provider so that a second viewer can use it without disposing it; see
 * {@link ContentProviderProxy}.
 */
public class LabelProviderProxy {

	private LabelProviderProxy() {
	}

	/**
	 * @param labelProvider
	 *            The provider to wrap
	 * @return A provider that forwards all calls but dispose() to the given one
	 */
	public static IBaseLabelProvider create(IBaseLabelProvider labelProvider) {
		// The same proxy as for content providers: dispose is dropped and every other call reaches
		// labelProvider.
		return (IBaseLabelProvider) ContentProviderProxy.wrap(labelProvider);
	}
}
