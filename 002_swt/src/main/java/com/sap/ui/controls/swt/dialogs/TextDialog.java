/*
 * Shows a stored string in a modal, resizable shell with a read-only wrapped text area and Close,
 * Copy and Save As buttons. open() builds the shell and its controls only when none is alive,
 * sizes and places it, then blocks in runEventLoop until the shell is disposed. The copy and save
 * handlers use the string given to the constructor. The filter extensions and overwrite flag are
 * read only when Save As is clicked, so setters called before that click take effect.
 */
package com.sap.ui.controls.swt.dialogs;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.CompositeHelper;
import com.sap.ui.controls.swt.dialogs.error.ErrorDialog;
import com.sap.ui.controls.swt.internal.Messages;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.eclipse.jface.util.Geometry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Shows a modal dialog with a read-only text control.
 * 
 */
public class TextDialog
{
	private Shell parentShell = null;
	/**
	 * Created by open() and replaced once disposed; the Close handler, getInitialLocation and
	 * runEventLoop all read it, so they need open() to have run first.
	 */
	private Shell shell = null;
	private String title = null;
	private String text = null;
	private Text textControl = null;
	private Button buttonClose = null;
	private Button buttonSaveAsFile = null;
	private Button buttonCopyToClipboard = null;
	private Image imageSave = null;
	private Image imageCopy = null;
	/**
	 * When null, the save dialog offers "*.txt" then "*.*".
	 */
	private String[] filterExtensions = null;
	/**
	 * Passed to FileDialog.setOverwrite, where true makes the file dialog ask for confirmation
	 * before an existing file is chosen.
	 */
	private boolean overwrite = false;

	/**
	 * Constructs a new TextDialog object.
	 * 
	 * @param parentShell The parent dialog's shell.
	 * @param title The title of the dialog.
	 * @param text The initial text to show.
	 */
	public TextDialog(Shell parentShell, String title, String text)
	{
		this.parentShell = parentShell;
		this.title = title;
		this.text = text;
	}

	/** Initializes the dialog's controls. */
	protected void initializeControls(final Composite parent)
	{
		textControl = new Text(parent, SWT.BORDER | SWT.READ_ONLY | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		textControl.setBackground(Colors.White);
		textControl.setText(this.text);

		buttonClose = new Button(parent, SWT.NONE);
		buttonClose.setText(Messages.getString("CONTROL_CLOSE"));
		buttonClose.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				shell.close();
			}
		});
		buttonClose.setFocus();
		
		// Both images are loaded each time the controls are built, and the dispose listener below
		// releases them with the shell, so a reopened dialog loads fresh ones.
		imageCopy = new Image(parent.getDisplay(), TextDialog.class.getResourceAsStream("Copy.png"));
		imageSave = new Image(parent.getDisplay(), TextDialog.class.getResourceAsStream("Save.png"));

		parent.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent event)
			{
				imageCopy.dispose();
				imageCopy = null;
				imageSave.dispose();
				imageSave = null;
			}
		});
		
		buttonCopyToClipboard = new Button(parent, SWT.NONE);
		buttonCopyToClipboard.setText(Messages.getString("CONTROL_COPY"));
		buttonCopyToClipboard.setImage(imageCopy);
		buttonCopyToClipboard.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				// The clipboard is disposed right after setContents, which releases this handle
				// while the platform keeps the copied text.
				Clipboard clipboard = new Clipboard(buttonCopyToClipboard.getDisplay());
				clipboard.setContents(new Object[]
					{
						text
					}, new Transfer[]
					{
						TextTransfer.getInstance()
					});
				clipboard.dispose();
			}
		});
		
		buttonSaveAsFile = new Button(parent, SWT.NONE);
		buttonSaveAsFile.setText(Messages.getString("CONTROL_SAVE_AS"));
		buttonSaveAsFile.setImage(imageSave);
		buttonSaveAsFile.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent event)
			{
				FileDialog fileDialog = new FileDialog(buttonSaveAsFile.getShell(), SWT.SAVE);
				fileDialog.setOverwrite(overwrite);
				if(filterExtensions != null)
					fileDialog.setFilterExtensions(filterExtensions);
				else
					fileDialog.setFilterExtensions(new String[]{"*.txt", "*.*"});

				// Returns null on cancel, in which case nothing is written.
				String fileName = fileDialog.open();
				if(fileName != null)
				{
					try
					{
						// FileWriter truncates an existing file and writes with the platform
						// default charset.
						Writer writer = new BufferedWriter(new FileWriter(fileName));
						writer.append(text);
						writer.close();
					}
					catch (IOException exception)
					{
						// The error dialog is parented to the text dialog's shell, so it stays
						// above it.
						ErrorDialog.open(parent.getShell(), ErrorDialog.Severity.ERROR, exception.getMessage(), null);
					}
				}
			}
		});		
		
		parent.setLayout(new FormLayout());
		FormData formData = new FormData();
		formData.left = new FormAttachment(0, 5);
		formData.right = new FormAttachment(100, -5);
		formData.top = new FormAttachment(0, 5);
		// The text fills the area above the buttons, 5 pixels from the window edges and from the
		// Close button's top edge.
		formData.bottom = new FormAttachment(buttonClose, -5);
		textControl.setLayoutData(formData);

		// All three buttons get this width and height, so they match even when their labels and
		// images differ in size.
		Point largestControl = CompositeHelper.getLargestControl(buttonClose, buttonCopyToClipboard, buttonSaveAsFile);

		formData = new FormData();
		// Buttons chain from the right edge leftward: Close, then Save As to its left, then Copy,
		// each 5 pixels apart and 5 pixels above the bottom.
		formData.right = new FormAttachment(100, -5);
		formData.width = largestControl.x;
		formData.height = largestControl.y;
		formData.bottom = new FormAttachment(100, -5);
		buttonClose.setLayoutData(formData);

		formData = new FormData();
		formData.right = new FormAttachment(buttonClose, -5);
		formData.width = largestControl.x;
		formData.height = largestControl.y;
		formData.bottom = new FormAttachment(100, -5);		
		buttonSaveAsFile.setLayoutData(formData);

		formData = new FormData();
		formData.right = new FormAttachment(buttonSaveAsFile, -5);
		formData.width = largestControl.x;
		formData.height = largestControl.y;
		formData.bottom = new FormAttachment(100, -5);
		buttonCopyToClipboard.setLayoutData(formData);
	}

	/** Gets the startup location of the shell. */
	protected Point getInitialLocation(Point initialSize)
	{
		// Centres on the parent shell if there is one, otherwise on the primary monitor, and keeps
		// the top edge inside the monitor's client area.
		Composite parent = shell.getParent();
		Monitor monitor = shell.getDisplay().getPrimaryMonitor();
		if (parent != null)
			monitor = parent.getMonitor();
		Rectangle monitorBounds = monitor.getClientArea();
		Point centerPoint;
		if (parent != null)
			centerPoint = Geometry.centerPoint(parent.getBounds());
		else
			centerPoint = Geometry.centerPoint(monitorBounds);
		// x centres the shell horizontally; y puts the centre point one third of the way down the
		// shell, then clamps it. With a parent centre of (500, 400), a size of 400x300 and a
		// client area from y 0 with height 1000, x = 300 and y = min(200, 700) = 200. A centre y
		// of 100 would give -100, clamped to 0.
		return new Point(centerPoint.x - initialSize.x / 2, Math.max(monitorBounds.y, Math.min(
		        centerPoint.y - initialSize.y * 2 / 3, monitorBounds.y + monitorBounds.height - initialSize.y)));
	}

	/** Runs the event loop for the given shell until it is disposed. */
	protected void runEventLoop(Shell loopShell)
	{
		Display loopDisplay;
		// The check is on the shell field, not the parameter, so before open() the current
		// thread's display is used.
		if (shell == null)
			loopDisplay = Display.getCurrent();
		else
			loopDisplay = loopShell.getDisplay();

		while (loopShell != null && !loopShell.isDisposed())
		{
			try
			{
				if (!loopDisplay.readAndDispatch())
					loopDisplay.sleep();
			}
			catch (Throwable e)
			{
			}
		}

		// After the shell closes, pending paint requests are flushed so the area it covered is
		// redrawn before control returns.
		loopDisplay.update();
	}

	/** Gets the dialog window's title. */
	public String getTitle()
	{
		return title;
	}

	/** Gets the text shown in the text control. */
	public String getText()
	{
		return text;
	}

	/** 
	 * Gets the filter extensions used when open the save
	 * file dialog for writing the text to a file.
	 * @return Filter extensions.
	 */
	public String[] getFilterExtensions()
	{
		return filterExtensions;
	}

	/** 
	 * Sets the filter extensions used when open the save
	 * file dialog for writing the text to a file.
	 * @param filterExtensions Filter extensions.
	 */
	public void setFilterExtensions(String[] filterExtensions)
	{
		this.filterExtensions = filterExtensions;
	}

	/** 
	 * Gets the flag telling whether to overwrite existing files for saving text.
	 * @return Overwrite flag.
	 */
	public boolean isOverwrite()
	{
		return overwrite;
	}

	/** 
	 * Sets the flag telling whether to overwrite existing files for saving text.
	 * @param overwrite Overwrite flag.
	 */
	public void setOverwrite(boolean overwrite)
	{
		this.overwrite = overwrite;
	}

	/** Opens the dialog. */
	public void open()
	{
		// Close disposes the shell, so a later open() builds a new shell and controls, while a
		// live shell is reused as it is.
		if (shell == null || shell.isDisposed())
		{
			shell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.RESIZE | SWT.TOOL);
			shell.setText(title);
			initializeControls(shell);
		}

		// Width and height hints of 400 and 300 give the starting size; the shell stays resizable.
		Point initialSize = shell.computeSize(400, 300);
		shell.setSize(initialSize);
		shell.setLocation(getInitialLocation(initialSize));
		shell.open();
		// Blocks the caller until the shell is disposed, so open() returns only after the dialog
		// closes.
		runEventLoop(shell);
	}
}
