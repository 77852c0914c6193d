package com.sap.ui.controls.swt.basic.texts;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;

/**
 * The <code>FileText</code> is a text box which displays a file name and has a button 
 * which provides a load / save dialogue.
 *
 */
public class FileText extends Composite{
	
	private ButtonText buttonText = null;
	private String title = null;
	private String fileName = null;
	private boolean overwrite = true;
	private String filterPath = null;
	private String[] filterNames = null;
	private String[] filterExtensions = null;
	private int filterIndex = 0;
	private List<SelectionListener> selectionListeners = new ArrayList<SelectionListener>();
	
	/**
	 * Create a file text box
	 * 
	 * @param parent Parent control
	 * @param style Modification styles
	 */
	public FileText(Composite parent, int style) {
		// OPEN and SAVE are kept only for the dialog, taken from the constructor's style. MULTI is
		// dropped, so only a single file can be chosen.
		super(parent, style & ~SWT.SAVE &~SWT.OPEN &~SWT.MULTI);
			
		// Create the text
		this.setLayout(new FillLayout());
		// Only READ_ONLY reaches the inner control. All other styles stay on this composite.
		buttonText = new ButtonText(this, style & SWT.READ_ONLY);
		buttonText.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent arg0) {
				//Open file dialog
				FileDialog fileDialog = new FileDialog(getShell(), style & (SWT.OPEN | SWT.SAVE));
				if(title != null) fileDialog.setText(title);
				fileDialog.setFileName(fileName);
				fileDialog.setFilterNames(filterNames);
				fileDialog.setFilterExtensions(filterExtensions);
				fileDialog.setFilterIndex(filterIndex);
				fileDialog.setFilterPath(filterPath);
				fileDialog.setOverwrite(overwrite);
				String selectedFileName = fileDialog.open();
				
				// open returns null on cancel, in which case the previous file name is kept.
				if(selectedFileName != null){
					fileName = selectedFileName;
					updateFileNameText(fileName);
					fireSelectionListeners();
				}
			}			
		});
	}
	
	/**
	 * Render the file name text
	 */
	protected void updateFileNameText(String input) {
		// A null name is shown as empty text.
		buttonText.setText(input != null ? input : "");
	}
		
	/**
	 * Fire the selection listeners
	 */
	protected final void fireSelectionListeners(){
		for(SelectionListener s : selectionListeners){
			Event e = new Event();
			e.widget = this;
			s.widgetSelected(new SelectionEvent(e));
		}
	}
	
	/**
	 * Set the file text box to be enabled or disabled 
	 * 
	 * @param enabled Enable or disable
	 */
	public void setEnabled(boolean enabled){
		super.setEnabled(enabled);
		buttonText.setEnabled(enabled);
	}

	/**
	 * Get the wrapped button text
	 */
	public ButtonText getButtonText(){
		return buttonText;
	}

	/**
	 * Get the set file name
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Set the file name
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
		// Setting the name programmatically does not fire the selection listeners.
		updateFileNameText(fileName);
	}

	/**
	 * Get the title
	 */
	public String getTitle() {
		return title;
	}
	
	/**
	 * Set the title
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Get the overwrite setting
	 */
	public boolean isOverwrite() {
		return overwrite;
	}
	
	/**
	 * Set the overwrite setting
	 */
	public void setOverwrite(boolean overwrite) {
		this.overwrite = overwrite;
	}

	/**
	 * Get the filter path
	 */
	public String getFilterPath() {
		return filterPath;
	}
	
	/**
	 * Set the filter path
	 */
	public void setFilterPath(String filterPath) {
		this.filterPath = filterPath;
	}
	
	/**
	 * Get the filter names
	 */
	public String[] getFilterNames() {
		return filterNames;
	}
	
	/**
	 * Set the filter names
	 */
	public void setFilterNames(String[] filterNames) {
		this.filterNames = filterNames;
	}
	
	/**
	 * Get the filter extensions
	 */
	public String[] getFilterExtensions() {
		return filterExtensions;
	}
	
	/**
	 * Set the filter extensions
	 */
	public void setFilterExtensions(String[] filterExtensions) {
		this.filterExtensions = filterExtensions;
	}

	/**
	 * Get the current filter index
	 */
	public int getFilterIndex() {
		return filterIndex;
	}
	
	/**
	 * Set the current filter index
	 */
	public void setFilterIndex(int filterIndex) {
		this.filterIndex = filterIndex;
	}
	
	/**
	 * Set the filters
	 */
	public void setFilters(String[] filterExtensions, String[] filterNames, int filterIndex) {
		// The arrays are stored as given, not copied. Names and extensions are matched by index,
		// and filterIndex selects the initial pair.
		this.filterExtensions = filterExtensions;
		this.filterNames = filterNames;
		this.filterIndex = filterIndex;
	}
	
	/**
	 * Add new selection listener
	 */
	public final void addSelectionListener(SelectionListener listener){
		if(!selectionListeners.contains(listener))
			selectionListeners.add(listener);
	}
	
	/**
	 * Remove a selection listener
	 */
	public final void removeSelectionListener(SelectionListener listener){
		if(selectionListeners.contains(listener))
			selectionListeners.remove(listener); 	
	}
}
