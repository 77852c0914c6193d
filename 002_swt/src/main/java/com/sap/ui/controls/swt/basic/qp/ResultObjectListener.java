/*
 * Declares the callbacks a ResultObject fires on mouse input, each getting the control and the
 * event's x and y. It includes an adapter whose methods do nothing, so a listener can override
 * only the callbacks it needs.
 */
package com.sap.ui.controls.swt.basic.qp;

public interface ResultObjectListener
{
	/**
	 * Fired on mouse down over an image; no header click or item selection follows.
	 */
	public void leftImageClicked(ResultObject resultObject, int x, int y);

	public void rightImageClicked(ResultObject resultObject, int x, int y);

	public void menuImageClicked(ResultObject resultObject, int x, int y);

	/**
	 * Fired on mouse down inside the header when no image was hit; item selection still follows.
	 */
	public void headerClicked(ResultObject resultObject, int x, int y);

	public void headerDoubleClicked(ResultObject resultObject, int x, int y);

	// -----------------------------------------------------------------------
	// ResultObject Adapter Implementation
	// -----------------------------------------------------------------------

	public class ResultObjectAdapter implements ResultObjectListener
	{
		public void headerClicked(ResultObject resultObject, int x, int y)
		{
		}

		public void headerDoubleClicked(ResultObject resultObject, int x, int y)
		{
		}

		public void leftImageClicked(ResultObject resultObject, int x, int y)
		{
		}

		public void rightImageClicked(ResultObject resultObject, int x, int y)
		{
		}

		public void menuImageClicked(ResultObject resultObject, int x, int y)
		{
		}
	}
}
