package com.sap.ui.controls.swt.composites.viewers;

import com.sap.ui.controls.swt.basic.buttons.ImageButton;
import com.sap.ui.controls.swt.basic.texts.MessageText;
import com.sap.ui.controls.swt.common.Colors;
import org.eclipse.core.text.StringMatcher;
import com.sap.ui.controls.swt.internal.Messages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Class which displays a search text field with clear and commit buttons
 *
 */
public class SearchText extends Composite {

	private Label labelImageSearchMode = null;
	private MessageText messageText = null;
	private Label labelResultsCount = null;
	private ImageButton imageButtonClear = null;
	private ImageButton imageButtonCommit = null;
	
	private boolean isSearchOnCommit = false;
	private SearchMode searchMode = SearchMode.FIND;
	private boolean isLeftImageVisible = true;
	
	private ResourceManager resourceManager;
	private ImageDescriptor imageDescriptorFind; 
	private ImageDescriptor imageDescriptorFilter;
	
	private static ImageDescriptor createImageDescriptor(String fileName) {
		return ImageDescriptor.createFromURL(SearchText.class.getResource(fileName));
	}
	
	/**
	 * Creates widget
	 * @param parent The composite this widget is attached to
	 * @param style The style of the widget
	 */
	public SearchText(Composite parent, int style) {
		super(parent, style);
		
		// The manager is bound to this composite, so every image obtained through getImage is
		// released when the widget is disposed. Images from it must not be disposed by hand.
		resourceManager = new LocalResourceManager(JFaceResources.getResources(parent.getDisplay()), this );
		
		imageDescriptorFind = createImageDescriptor("Search.png");
		imageDescriptorFilter = createImageDescriptor("Filter.png");
					
		ImageDescriptor imageDescriptorClear = createImageDescriptor("Clear.png");
		ImageDescriptor imageDescriptorCommit = createImageDescriptor("Commit.png");

		labelImageSearchMode = new Label(this, SWT.NONE);
		labelImageSearchMode.setImage( getImage(imageDescriptorFind) );
		
		messageText = new MessageText(this, SWT.NONE);
		messageText.setMessage(Messages.getString("CONTROL_MINI_SEARCH_STRING"));
		messageText.getTextControl().setToolTipText(Messages.getString("CONTROL_INFO_SEARCH_TOOLTIP"));
		messageText.getTextControl().addModifyListener(new ModifyListener() {
			
			public void modifyText(ModifyEvent e) {
				// The clear or commit button only shows while the field holds text. So the layout
				// is rebuilt on every edit, so that typing the first character or deleting the
				// last one shows or hides the button.
				initializeLayout();
				layout(true);
			}
		});
		
		labelResultsCount = new Label(this, SWT.NONE);

		imageButtonClear = new ImageButton(this, SWT.NONE);
		imageButtonClear.setImage( getImage(imageDescriptorClear));
		imageButtonClear.setFocusVisible(false);
		imageButtonClear.setToolTipText(Messages.getString("CONTROL_CLEAR"));

		imageButtonCommit = new ImageButton(this, SWT.NONE);
		imageButtonCommit.setImage( getImage(imageDescriptorCommit));
		imageButtonCommit.setFocusVisible(false);
		imageButtonCommit.setToolTipText(Messages.getString("CONTROL_COMMIT"));

		initializeLayout();
	}	
	
	protected void initializeLayout() {
		
		// This method rebuilds the layout and all layout data from the current fields on each
		// call. It is called repeatedly, after every edit and setter, and each call is followed by
		// a layout pass.
		setLayout(new FormLayout());
		setBackground(Colors.White);
		setBackgroundMode(SWT.INHERIT_DEFAULT);
		
		labelImageSearchMode.setVisible(isLeftImageVisible);
		FormData labelImageSearchModeLayoutData = new FormData();
		labelImageSearchModeLayoutData.top = new FormAttachment(0, 1);
		labelImageSearchModeLayoutData.bottom = new FormAttachment(100, 0);
		labelImageSearchModeLayoutData.left = new FormAttachment(0, 0);
		// A width of 0 collapses the hidden label, so the text field starts at the left edge
		// instead of leaving an empty gap.
		labelImageSearchModeLayoutData.width = isLeftImageVisible ? SWT.DEFAULT : 0;
		labelImageSearchMode.setLayoutData(labelImageSearchModeLayoutData);

		FormData messageTextLayoutData = new FormData();
		messageTextLayoutData.top = new FormAttachment(0, 1);
		messageTextLayoutData.bottom = new FormAttachment(100, 0);
		messageTextLayoutData.left = new FormAttachment(labelImageSearchMode, 0);
		messageTextLayoutData.right = new FormAttachment(labelResultsCount, 0);
		messageTextLayoutData.width = SWT.DEFAULT;
		messageText.setLayoutData(messageTextLayoutData);
		
		boolean isTextAvailable = messageText.getText().length() > 0;

		// When text is present, exactly one of the two buttons is visible, chosen by
		// isSearchOnCommit. When the field is empty, both are hidden.
		imageButtonClear.setVisible(isTextAvailable && isSearchOnCommit == false);
		imageButtonCommit.setVisible(isTextAvailable && isSearchOnCommit == true);
		
		if( imageButtonCommit.getVisible() && imageButtonClear.getVisible()  )
		{
			FormData labelResultsCountLayoutData = new FormData();
			labelResultsCountLayoutData.top = new FormAttachment(0, 1);
			labelResultsCountLayoutData.bottom = new FormAttachment(100, 0);
			// The -1 offset ends the results label one pixel left of the button beside it.
			labelResultsCountLayoutData.right = new FormAttachment(imageButtonCommit, -1);
			labelResultsCount.setLayoutData(labelResultsCountLayoutData);
			

			FormData imageButtonCommitLayoutData = new FormData();
			imageButtonCommitLayoutData.top = new FormAttachment(0, 0);
			imageButtonCommitLayoutData.right = new FormAttachment(imageButtonClear,0);
			imageButtonCommit.setLayoutData(imageButtonCommitLayoutData);

			FormData imageButtonClearLayoutData = new FormData();
			imageButtonClearLayoutData.top = new FormAttachment(0, 0);
			imageButtonClearLayoutData.right = new FormAttachment(100,0);
			imageButtonClear.setLayoutData(imageButtonClearLayoutData);

		}
		else if( imageButtonClear.getVisible() )
		{
			FormData labelResultsCountLayoutData = new FormData();
			labelResultsCountLayoutData.top = new FormAttachment(0, 1);
			labelResultsCountLayoutData.bottom = new FormAttachment(100, 0);
			labelResultsCountLayoutData.right = new FormAttachment(imageButtonClear, -1);
			labelResultsCount.setLayoutData(labelResultsCountLayoutData);
			
			FormData imageButtonClearLayoutData = new FormData();
			imageButtonClearLayoutData.top = new FormAttachment(0, 0);
			imageButtonClearLayoutData.right = new FormAttachment(100,0);
			imageButtonClear.setLayoutData(imageButtonClearLayoutData);
		}
		else if( imageButtonCommit.getVisible() )
		{
			FormData labelResultsCountLayoutData = new FormData();
			labelResultsCountLayoutData.top = new FormAttachment(0, 1);
			labelResultsCountLayoutData.bottom = new FormAttachment(100, 0);
			labelResultsCountLayoutData.right = new FormAttachment(imageButtonCommit, -1);
			labelResultsCount.setLayoutData(labelResultsCountLayoutData);
			
			FormData imageButtonCommitLayoutData = new FormData();
			imageButtonCommitLayoutData.top = new FormAttachment(0, 0);
			imageButtonCommitLayoutData.right = new FormAttachment(100,0);
			imageButtonCommit.setLayoutData(imageButtonCommitLayoutData);
		}
		else
		{
			FormData labelResultsCountLayoutData = new FormData();
			labelResultsCountLayoutData.top = new FormAttachment(0, 1);
			labelResultsCountLayoutData.bottom = new FormAttachment(100, 0);
			// With no button visible, the results label moves to the right edge, and the text
			// field still stops at its left side.
			labelResultsCountLayoutData.right = new FormAttachment(100, 0);
			labelResultsCount.setLayoutData(labelResultsCountLayoutData);
		}
	}

	/**
	 * Gets message text control instance which represents a text field
	 * @return Returns message text control instance
	 */
	public MessageText getMessageText() {
		return messageText;
	}
	
	/**
	 * Gets text control instance of message text control
	 * @return Returns text control instance of message text control
	 */
	public Text getTextControl() {
		return messageText.getTextControl();
	}
	
	/**
	 * Gets image button for clear operation
	 * @return Returns image button for clear operation
	 */
	public ImageButton getImageButtonClear() {
		return imageButtonClear;
	}

	/**
	 * Gets image button for commit operation
	 * @return Returns image button for commit operation
	 */
	public ImageButton getImageButtonCommit() {
		return imageButtonCommit;
	}
	
	/**
	 * Gets search pattern specified by user input
	 * @return Returns search pattern
	 */
	public String getSearchPattern() {
		return messageText.getTextControl().getText();
	}
	
	/**
	 * Creates a matcher for the current input; without a wildcard the input is matched anywhere
	 * @return Returns the matcher, or null if the input is empty
	 */
	public StringMatcher getMatcher() {
		String pattern = messageText.getTextControl().getText();

		if( pattern.length() > 0 ){
			// An input without "*" is wrapped so it matches anywhere. For example, "abc" becomes
			// "*abc*", while "a*c" is used as typed.
			if( pattern.contains("*") == false )
				pattern = new StringBuilder().append("*").append(pattern).append("*").toString();

			return new StringMatcher(pattern, true, false);
		}
		// An empty input yields null rather than a matcher, so callers must check for null.
		return null;
	}
	
	/**
	 * Sets search pattern
	 * @param searchPattern The search pattern to set
	 */
	public void setSearchPattern(String searchPattern) {
		messageText.getTextControl().setText(searchPattern);
	}
		
	/**
	 * Sets search result index
	 * @param index Index of search result
	 * @param count Result list count
	 */
	public void setSearchResults(int index, int count) {
		
		// A count of -1 means no result to report and clears the label. Other values are
		// formatted.
		if( count != -1 ){
		
			// The result index is shown one-based. Index 2 of 5 results gives "3/5", while a count
			// of 0 shows "0/0" in red.
			String message = String.format("%d/%d",
					count > 0 ? index+1 : 0,
					count);
			
			labelResultsCount.setText(message);
			labelResultsCount.setForeground( count > 0 ? Colors.Gray : Colors.Red);
		}
		else
		labelResultsCount.setText("");
		
		// The label text changes its preferred width, so the composite is laid out again to resize
		// the text field next to it.
		layout(true);
	}
	
	/**
	 * Gets search mode
	 * @return Returns search mode
	 */
	public SearchMode getSearchMode() {
		return searchMode;
	}
	
	/**
	 * Sets search mode
	 * @param searchMode The search mode to set
	 */
	public void setSearchMode(SearchMode searchMode) {
		this.searchMode = searchMode;

		// Both the left image and the hint text follow the mode. Any mode other than FILTER gets
		// the find image and search hint.
		if( this.searchMode == SearchMode.FILTER )
		{
			labelImageSearchMode.setImage( getImage(imageDescriptorFilter));
			messageText.setMessage(Messages.getString("CONTROL_INFO_FILTERPATTERN"));
		}
		else
		{
			labelImageSearchMode.setImage( getImage(imageDescriptorFind));
			messageText.setMessage(Messages.getString("CONTROL_INFO_SEARCHPATTERN"));
		}
		
		// Results from the previous mode are cleared when the mode changes.
		setSearchResults(-1,-1);
		initializeLayout();
		layout(true);
	}
	
	/**
	 * Gets is search on commit
	 * @return Returns true if search should executed on commit
	 */
	public boolean isSearchOnCommit() {
		return isSearchOnCommit;
	}
	
	/**
	 * Defines whether search should executed on commit
	 * @param isSearchOnCommit true if search should executed on commit
	 */
	public void setSearchOnCommit(boolean isSearchOnCommit) {
		this.isSearchOnCommit = isSearchOnCommit;
		initializeLayout();
		layout();
	}
	
	/**
	 * Gets is left image visible
	 * @return Returns true if left image is visible
	 */
	public boolean isLeftImageVisible() {
		return isLeftImageVisible;
	}
	
	/**
	 * Defines whether left image should be displayed
	 * @param isLeftImageVisible true if left image should be displayed
	 */
	public void setLeftImageVisible(boolean isLeftImageVisible) {
		this.isLeftImageVisible = isLeftImageVisible;
		initializeLayout();
		layout();
	}
	
	/**
	 * A null descriptor gives a null image. All other images come from the shared resource
	 * manager, so they are reused instead of being created again.
	 */
	private Image getImage(ImageDescriptor imageDescriptor) {
		if( imageDescriptor == null )
			return null;
		
		return resourceManager.get(imageDescriptor);
	}
}
