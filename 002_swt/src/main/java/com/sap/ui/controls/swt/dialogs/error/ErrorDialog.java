package com.sap.ui.controls.swt.dialogs.error;

import com.sap.ui.controls.swt.common.Colors;
import com.sap.ui.controls.swt.common.CompositeHelper;
import com.sap.ui.controls.swt.internal.Messages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.util.Geometry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * <p>
 * A dialog box for errors. Supports detailed error descriptions and a button bar that can
 * be tailored for the task at hand.
 * </p>
 */
public class ErrorDialog {
    /**
     * Severity levels
     */
    public enum Severity {
        WARNING,
        ERROR,
        INFO,
        CANCEL
    }

    //
    // Effective parameters
    //
    private Shell parentShell = null;
    private Shell shell = null;
    private String title = null;
    private String message = null;
    private String details = null;
    private Severity severity = Severity.ERROR;

    //
    // Common resources
    //
    private Image imageSeverity = null;
    private Image imageCollapseUp = null;
    private Image imageCollapseDown = null;
    private Font titleFont = null;

    //
    // Controls
    //
    private Composite compositeTop = null;
    private Label labelImage = null;
    private Text textTitle = null;
    private Text textMessage = null;
    private Label labelSeparator = null;
    private Text textDetails = null;
    private Composite compositeButtonBar = null;
    private List<Button> closeButtons = null;
    private Button buttonDetails = null;

    //
    // Other parameters
    //
    private String[] buttonNames = null;
    private boolean isDetailsVisible = false;
    private int clickedButtonIndex = -1;
    private int minWidth = 400;
    private int maxWidth = 800;

    /**
     * Uses a single localized close button, so a click returns 0.
     */
    public ErrorDialog(Shell shell, final Severity severity, final String title,
      final String message, final String details) {
        this(shell, severity, title, message, details, new String[] { //
          Messages.getString("CONTROL_CLOSE") //
        });
    }

    public ErrorDialog(Shell shell, final Severity severity, final String title,
      final String message, final String details, final String[] buttonNames) {
        this.parentShell = shell;
        this.title = title;
        this.message = message;
        this.details = details;
        this.severity = severity;
        this.buttonNames = buttonNames;
    }

    protected void initializeControls(Composite parent) {
        switch (severity) {
            case WARNING:
                shell.setText(Messages.getString("CONTROL_WARNING"));
                break;
            case ERROR:
                shell.setText(Messages.getString("CONTROL_ERROR"));
                break;
            case INFO:
                shell.setText(Messages.getString("CONTROL_INFO"));
                break;
            case CANCEL:
                shell.setText(Messages.getString("CONTROL_CANCEL"));
                break;
        }
        initializeTopComposite(parent);
        // The separator divides the top area from the button bar.
        labelSeparator = new Label(parent, SWT.H_SCROLL | SWT.SEPARATOR);
        initializeButtonBarComposite(parent);

        // Focus goes to the last button in the list, which the layout places at the far right;
        // with the default constructor that is the single close button.
        closeButtons.get(closeButtons.size() - 1).setFocus();

    }

    protected void initializeTopComposite(Composite parent) {
        compositeTop = new Composite(parent, SWT.NONE);
        // INHERIT_FORCE makes child controls take the white background of this composite.
        compositeTop.setBackgroundMode(SWT.INHERIT_FORCE);
        compositeTop.setBackground(Colors.White);

        labelImage = new Label(compositeTop, SWT.NONE);

        textTitle = new Text(compositeTop, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP);
        textTitle.setFont(titleFont);
        textTitle.setForeground(Colors.DarkBlue);
        if (title != null) {
            textTitle.setText(title);
        }

        labelImage.setImage(imageSeverity);

        textMessage = new Text(compositeTop, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP);
        if (message != null) {
            textMessage.setText(message);
        }

        textDetails = new Text(compositeTop, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY
          | SWT.WRAP | SWT.V_SCROLL);
        textDetails.setBackground(Colors.White);
        textDetails.setVisible(false);
        if (details != null) {
            textDetails.setText(details);
        }

        FormLayout layout = new FormLayout();
        layout.marginBottom = 10;
        compositeTop.setLayout(layout);

        FormData fromDataImageLabel = new FormData();
        fromDataImageLabel.left = new FormAttachment(0, 10);
        fromDataImageLabel.top = new FormAttachment(0, 15);

        labelImage.setLayoutData(fromDataImageLabel);

        FormData fromDataTitle = new FormData();
        fromDataTitle.left = new FormAttachment(labelImage, 5);
        fromDataTitle.right = new FormAttachment(100, -10);
        fromDataTitle.top = new FormAttachment(labelImage, 0, SWT.CENTER);

        textTitle.setLayoutData(fromDataTitle);

        FormData fromDataMessage = new FormData();
        fromDataMessage.left = new FormAttachment(labelImage, 5);
        fromDataMessage.right = new FormAttachment(100, -10);
        fromDataMessage.top = new FormAttachment(textTitle, 10);

        textMessage.setLayoutData(fromDataMessage);

        FormData fromDataDetails = new FormData();
        fromDataDetails.left = new FormAttachment(labelImage, 5);
        fromDataDetails.right = new FormAttachment(100, -10);
        fromDataDetails.top = new FormAttachment(textMessage, 10);
        // Details start collapsed at height 0; updateTopCompositeLayout changes this.
        fromDataDetails.height = 0;

        textDetails.setLayoutData(fromDataDetails);
    }

    protected void initializeButtonBarComposite(Composite parent) {
        compositeButtonBar = new Composite(parent, SWT.NONE);
        buttonDetails = new Button(compositeButtonBar, SWT.NONE);
        buttonDetails.setText(Messages.getString("CONTROL_HIDE_DETAILS"));
        buttonDetails.setImage(imageCollapseDown);
        // The width is measured with the "hide" text and the collapse image, so the details button
        // stays wide enough for both labels after its text is switched.
        int detailsWidth = buttonDetails.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;

        // The button starts collapsed: "show" text here, and the collapse-down image set above is
        // kept.
        buttonDetails.setText(Messages.getString("CONTROL_SHOW_DETAILS"));
        buttonDetails.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                isDetailsVisible = !isDetailsVisible;
                if (isDetailsVisible) {
                    buttonDetails.setText(Messages.getString("CONTROL_HIDE_DETAILS"));
                    buttonDetails.setImage(imageCollapseUp);
                }
                else {
                    buttonDetails.setText(Messages.getString("CONTROL_SHOW_DETAILS"));
                    buttonDetails.setImage(imageCollapseDown);
                }

                // The details text must get its new height before the shell size is computed, or
                // the shell would be sized for the old state.
                updateTopCompositeLayout();

                Point computedSize = computePreferredSize();
                shell.setSize(computedSize);
            }
        });
        // Without details the button is only hidden, not removed, so it still takes its slot in
        // the button bar and the close buttons keep the same positions.
        if (details == null || details.length() == 0) {
            buttonDetails.setVisible(false);
        }

        List<Button> buttons = new ArrayList<Button>();
        buttons.add(buttonDetails);

        closeButtons = new ArrayList<Button>();
        // buttonNames must hold at least one name. Later code reads closeButtons.get(0) and the
        // last element, which throw on an empty list.
        for (String buttonName : buttonNames) {
            final Button buttonClose = new Button(compositeButtonBar, SWT.NONE);
            buttonClose.setText(buttonName);
            buttonClose.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // The result is the button's position in buttonNames. It stays -1 if the shell
                    // is closed another way, such as the title bar close box.
                    clickedButtonIndex = closeButtons.indexOf(buttonClose);
                    shell.close();
                }
            });
            closeButtons.add(buttonClose);
            buttons.add(buttonClose);
        }

        FormLayout buttonBarLayout = new FormLayout();
        buttonBarLayout.marginBottom = 8;
        compositeButtonBar.setLayout(buttonBarLayout);

        // All buttons share one width and height, so the bar is uniform. The width is at least the
        // measured "hide details" width.
        int buttonWidth = Math.max(CompositeHelper.getLargestWidth(buttons), detailsWidth);
        int buttonHeight = CompositeHelper.getLargestHeight(buttons);

        FormData fromDetailsButtonData = new FormData();
        fromDetailsButtonData.top = new FormAttachment(0, 8);
        // The details button is attached to the left of the first close button, 5 pixels away.
        fromDetailsButtonData.right = new FormAttachment(closeButtons.get(0), -5);
        fromDetailsButtonData.width = buttonWidth;
        fromDetailsButtonData.height = buttonHeight;

        buttonDetails.setLayoutData(fromDetailsButtonData);

        // Close buttons are chained from right to left. Each is attached 5 pixels to the left of
        // the next one, and the last is 8 pixels from the right edge, so the order of names reads
        // left to right.
        for (int i = 0; i < closeButtons.size(); i++) {
            FormData fromData = new FormData();
            fromData.top = new FormAttachment(0, 8);
            fromData.right = (i < closeButtons.size() - 1) ? //
            new FormAttachment(closeButtons.get(i + 1), -5) : //
              new FormAttachment(100, -8);

            fromData.width = buttonWidth;
            fromData.height = buttonHeight;
            closeButtons.get(i).setLayoutData(fromData);
        }
    }

    /**
     * The top area, the separator and the button bar are stacked top to bottom at full width. This
     * must run after the controls exist, because it sets layout data on them.
     */
    protected void initializeLayout(Composite parent) {
        FormLayout parentLayout = new FormLayout();

        parent.setLayout(parentLayout);

        FormData fromDataT = new FormData();
        fromDataT.left = new FormAttachment(0, 0);
        fromDataT.right = new FormAttachment(100, 0);
        fromDataT.top = new FormAttachment(0, 0);

        compositeTop.setLayoutData(fromDataT);

        FormData fromDataSep = new FormData();
        fromDataSep.left = new FormAttachment(0, 0);
        fromDataSep.right = new FormAttachment(100, 0);
        fromDataSep.top = new FormAttachment(compositeTop, 0);

        labelSeparator.setLayoutData(fromDataSep);

        FormData fromDataButtonBar = new FormData();
        fromDataButtonBar.left = new FormAttachment(0, 0);
        fromDataButtonBar.right = new FormAttachment(100, 0);
        fromDataButtonBar.top = new FormAttachment(labelSeparator, 0);

        compositeButtonBar.setLayoutData(fromDataButtonBar);
    }

    protected void updateTopCompositeLayout() {
        // The cast relies on the FormData set in initializeTopComposite. A height of 0 collapses
        // the details area, and 100 pixels shows it.
        FormData fromDataDetails = (FormData)textDetails.getLayoutData();
        if (isDetailsVisible) {
            fromDataDetails.height = 100;
            textDetails.setVisible(true);
        }
        else {
            fromDataDetails.height = 0;
            textDetails.setVisible(false);
        }
    }

    /**
     * Must run after the shell exists and before initializeControls, which uses titleFont and the
     * images. The title font is the shell font, bold and 2 points larger.
     */
    protected void loadResources() {
        // Load resources
        String fontName = shell.getFont().getFontData()[0].getName();
        int fontHeight = shell.getFont().getFontData()[0].getHeight();
        titleFont = new Font(shell.getDisplay(), fontName, fontHeight + 2, SWT.BOLD);

        String imageName = null;
        switch (severity) {
            case WARNING:
                imageName = "Warning.png";
                break;
            case ERROR:
                imageName = "Error.png";
                break;
            case INFO:
                imageName = "Info.png";
                break;
            case CANCEL:
                imageName = "Cancel.png";
                break;
        }
        // Images are read from resources next to this class, named after the severity.
        imageSeverity = new Image(shell.getDisplay(), ErrorDialog.class
          .getResourceAsStream(imageName));
        imageCollapseDown = new Image(shell.getDisplay(), ErrorDialog.class
          .getResourceAsStream("CollapseDown.png"));
        imageCollapseUp = new Image(shell.getDisplay(), ErrorDialog.class
          .getResourceAsStream("CollapseUp.png"));
    }

    /**
     * Each resource is freed only once and the field is cleared, so a repeated call does nothing.
     * It is called from the shell's dispose listener.
     */
    protected void disposeResources() {
        // Dispose of resources
        if (titleFont != null && !titleFont.isDisposed()) {
            titleFont.dispose();
            titleFont = null;
        }
        if (imageSeverity != null && !imageSeverity.isDisposed()) {
            imageSeverity.dispose();
            imageSeverity = null;
        }
        if (imageCollapseDown != null && !imageCollapseDown.isDisposed()) {
            imageCollapseDown.dispose();
            imageCollapseDown = null;
        }
        if (imageCollapseUp != null && !imageCollapseUp.isDisposed()) {
            imageCollapseUp.dispose();
            imageCollapseUp = null;
        }
    }

    /**
     * The dialog is centred horizontally on the parent, or on the primary monitor if there is no
     * parent. Vertically its centre sits a little above the parent's centre, and it is clamped to
     * the monitor's client area.
     */
    protected Point getInitialLocation(Point initialSize) {
        Composite parent = shell.getParent();
        Monitor monitor = shell.getDisplay().getPrimaryMonitor();
        if (parent != null) {
            monitor = parent.getMonitor();
        }
        Rectangle monitorBounds = monitor.getClientArea();
        Point centerPoint;
        if (parent != null) {
            centerPoint = Geometry.centerPoint(parent.getBounds());
        }
        else {
            centerPoint = Geometry.centerPoint(monitorBounds);
        }
        // Example with a client area of y=0 and height 1080, a centre y of 540 and a dialog height
        // of 300: 540 - 200 = 340, the limit is 1080 - 300 = 780, so y = max(0, min(340, 780)) =
        // 340. Only y is clamped; x may fall off screen.
        return new Point(centerPoint.x - (initialSize.x / 2), Math.max(monitorBounds.y, Math
          .min(centerPoint.y - (initialSize.y * 2 / 3), monitorBounds.y
            + monitorBounds.height - initialSize.y)));
    }

    /**
     * The width is the natural width clamped to [minWidth, maxWidth]. The height is then computed
     * at that width so wrapped text fits. For example, a natural width of 950 gives 800, and a
     * natural width of 300 gives 400.
     */
    protected Point computePreferredSize() {
        int unconstrainedWidth = shell.computeSize(SWT.DEFAULT, SWT.DEFAULT).x;
        int preferredWidth = Math.max(minWidth, unconstrainedWidth);
        preferredWidth = Math.min(maxWidth, preferredWidth);
        int preferredHeight = shell.computeSize(preferredWidth, SWT.DEFAULT).y;

        return new Point(preferredWidth, preferredHeight);
    }

    protected void runEventLoop(Shell loopShell) {
        // Use the display provided by the shell if possible
        Display display;
        if (shell == null) {
            display = Display.getCurrent();
        }
        else {
            display = loopShell.getDisplay();
        }
        // This blocks until the given shell is disposed, dispatching events meanwhile. Exceptions
        // thrown by handlers are swallowed so the loop keeps running.
        while (true) {
            if (loopShell == null || loopShell.isDisposed()) break;
            try {
                if (!display.readAndDispatch()) display.sleep();
            }
            catch (Throwable e) {
                // Ignore
            }
        }
        // Pending paint events are flushed before control returns to the caller.
        display.update();
    }

    /**
     * Get the title
     * 
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Get the error message, may be <code>null</code>
     * 
     * @return The error message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Get the minimum width of the dialog
     * 
     * @return The minimum width of the dialog
     */
    public int getMinWidth() {
        return minWidth;
    }

    /**
     * Get the maximum width of the dialog
     * 
     * @return The maximum width of the dialog
     */
    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * Get the severity.
     * 
     * @return The severity
     */
    public Severity getSeverity() {
        return severity;
    }

    /**
     * Set the minimum width of the dialog.
     * 
     * @param minWidth The minimum width to set
     */
    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    /**
     * Set the maximum width of the dialog.
     * 
     * @param maxWidth The maximum width to set
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * Controls are built on the first call and again once the shell was disposed, in this order:
     * resources, controls, layout. Blocks until the dialog closes and returns the clicked button
     * index, or -1.
     */
    public int open() {
        if (shell == null || shell.isDisposed()) {
            clickedButtonIndex = -1;
            shell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
            // Fonts and images are freed when the shell is disposed, including when a close button
            // closes it.
            shell.addDisposeListener(new DisposeListener() {
                public void widgetDisposed(DisposeEvent e) {
                    disposeResources();
                }
            });
            loadResources();
            initializeControls(shell);
            initializeLayout(shell);
        }

        Point computedSize = computePreferredSize();

        shell.setSize(computedSize);
        shell.setLocation(getInitialLocation(computedSize));

        shell.open();

        runEventLoop(shell);

        return clickedButtonIndex;
    }

    /**
     * Open an error dialog and return after error dialog is closed by user.
     * 
     * @param parent The parent shell, or <code>null</code> to create a top-level shell
     * @param severity The severity of the error
     * @param title The title of the error dialog
     * @param message The message to display, may be <code>null</code>
     * @param details The details of the error, may be <code>null</code>
     * @return The index of the button the user has pressed
     */
    public static int open(final Shell parent, final Severity severity, final String title,
      final String message, final String details) {
        ErrorDialog dialog = new ErrorDialog(parent, severity, title, message, details);
        return dialog.open();
    }

    /**
     * Open an error dialog and return after error dialog is closed by user.
     * 
     * @param parent The parent shell, or <code>null</code> to create a top-level shell
     * @param severity The severity of the error
     * @param title The title of the error dialog
     * @param message The message to display, may be <code>null</code>
     * @return The index of the button the user has pressed
     */
    public static int open(final Shell parent, final Severity severity, final String title,
      final String message) {
        return open(parent, severity, title, message, null);
    }

    /**
     * Open an information dialog and return after the information dialog is closed by user.
     * 
     * @param parent The parent shell, or <code>null</code> to create a top-level shell
     * @param title The title of the info dialog
     * @param message The message to display, may be <code>null</code>
     * @param details The details of the info, may be <code>null</code>
     * @return The index of the button the user has pressed
     */
    public static int openInfo(final Shell parent, final String title, final String message,
      final String details) {
        return open(parent, Severity.INFO, title, message, details);
    }

    /**
     * Open an warning dialog and return after the warning dialog is closed by user.
     * 
     * @param parent The parent shell, or <code>null</code> to create a top-level shell
     * @param title The title of the warning dialog
     * @param message The warning message to display, may be <code>null</code>
     * @param details The details of the warning, may be <code>null</code>
     * @return The index of the button the user has pressed
     */
    public static int openWarning(final Shell parent, final String title,
      final String message, final String details) {
        return open(parent, Severity.WARNING, title, message, details);
    }

    /**
     * Open an error dialog and return after error dialog is closed by user.
     * 
     * @param parent The parent shell, or <code>null</code> to create a top-level shell
     * @param title The title of the error dialog
     * @param message The error message to display, may be <code>null</code>
     * @param details The details of the error, may be <code>null</code>
     * @return The index of the button the user has pressed
     */
    public static int openError(final Shell parent, final String title, final String message,
      final String details) {
        return open(parent, Severity.ERROR, title, message, details);
    }

    /**
     * Open an cancel dialog and return after the cancel dialog is closed by the user.
     * 
     * @param parent The parent shell, or <code>null</code> to create a top-level shell
     * @param title The title of the cancellation dialog
     * @param message The cancellation message to display, may be <code>null</code>
     * @param details The details of the cancellation, may be <code>null</code>
     * @return The index of the button the user has pressed
     */
    public static int openCancel(final Shell parent, final String title,
      final String message, final String details) {
        return open(parent, Severity.CANCEL, title, message, details);
    }

    /**
     * Open a question dialog having the <code>Yes</code> and <code>No</code> buttons and return after
     * question dialog is closed by user.
     * 
     * @param parent The parent shell, or <code>null</code> to create a top-level shell
     * @param title The title of the question dialog
     * @param message The question message to display, may be <code>null</code>
     * @param details The details to display, may be <code>null</code>
     * @return The index of the button the user has pressed
     */
    public static int openQuestion(final Shell parent, final String title,
      final String message, final String details) {
        // Returns 0 for yes, 1 for no and -1 if the dialog is closed without a button.
        ErrorDialog dialog = new ErrorDialog(parent, Severity.INFO, title, message,
          details, new String[] { //
          Messages.getString("CONTROL_YES"), //
            Messages.getString("CONTROL_NO") //
          });
        return dialog.open();
    }
}
