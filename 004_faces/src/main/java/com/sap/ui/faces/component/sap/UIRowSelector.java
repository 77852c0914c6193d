/*
 * Tracks row selection for its parent table, exposes each row's selection as a Boolean value, and
 * hands the selection logic to a TableSelectionProcessor bound to this component. Submitted
 * selections are queued through queueSubmittedSelection. processValidators then builds a
 * processing state from the resolved selection mode and behaviour, the table's paging flag,
 * whether any selections are queued, and the range start remembered from the previous request, and
 * it initializes and runs the processor. processUpdates asks the processor to write the selection
 * into the model. saveState and restoreState carry value, mode, behaviour, the processed flag and
 * the range start between requests, and action events are phased by their source's immediate flag.
 */
package com.sap.ui.faces.component.sap;

import com.sap.ui.faces.component.AttributeDescriptor;
import com.sap.ui.faces.component.StateHelperUtil;
import com.sap.ui.faces.event.sap.SelectionChangeListener;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.ValueExpression;
import javax.faces.component.ActionSource2;
import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;
import javax.faces.el.MethodBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.PhaseId;

public final class UIRowSelector 
	extends UIComponentBase 
	implements NamingContainer, ActionSource2
{

	public static enum EventType
	{
		ROW_DOUBLE_CLICK,
		ROW_SELECT;
	}

	public UIRowSelector() { }
	
	
	/**
	 * Created with this component and kept for its lifetime; getValue, saveState and restoreState
	 * read and write its localSelection array, selectionChangeProcessed flag and range start
	 * directly.
	 */
	private final TableSelectionProcessor selectionProcessor = new TableSelectionProcessor(this);
	
	/**
	 * Attribute descriptors whose key is the constant's name; constants given no type are typed as
	 * String, so selectionMode and selectionBehaviour are String attributes.
	 */
	public static enum ATTRIBUTE implements AttributeDescriptor {
	
		value(Boolean.class),
		disabled(Boolean.class),
		immediate(Boolean.class),
		selectionMode,
		selectionBehaviour,
		/**
		 * The stored key is spelled exactly as this constant, so setSubmitOnRowDoubleClick and
		 * getSubmitOnRowDoubleClick reach the same entry only while both use this constant.
		 */
		submitOnRowDoubelClick(Boolean.class),
		;
		private final String key;
		private final Class<?> type; // type is null-able
		
		ATTRIBUTE() {
			this.key = name();
			this.type = String.class;
		}
		
		ATTRIBUTE(Class<?> type) {
			this.key = name();
			this.type = type;
		}
		
		ATTRIBUTE(String key, Class<?> type) {
			this.key = key;
			this.type = type;
		}
		
		@Override
		public final String getName() {
			return key;
		}
	
		@SuppressWarnings("unchecked")
		@Override
		public final <T> Class<T> getType() {
			return (Class<T>) type; // may be null!
		}
	
	}

	
	public final static String COMPONENT_TYPE = UIRowSelector.class.getName();
	
	public final String getFamily() {
		return null;
	}

	/**
	 * Resolves the selection flag in order: a locally set value, then the processor's local
	 * selection for the table's current row, then the bound value expression; returns null when
	 * none of these applies.
	 */
	public final Boolean getValue() {
		if (null != value) {
			return value;
		} else {
			
			final int rowIndex = getParentTable().getRowIndex();
			
			// A row index of -1 means there is no current row, so the lookup is skipped; for
			// rowIndex 3 the result is localSelection[3].localSelectionValue, which requires the
			// array to cover that index.
			if (null != selectionProcessor.localSelection && rowIndex > -1) {
				return selectionProcessor.localSelection[rowIndex].localSelectionValue;
			}
			
			final ValueExpression valueExpression = this.getValueExpression(ATTRIBUTE.value.getName());
			if (null != valueExpression) {
				return (Boolean) valueExpression.getValue(getFacesContext().getELContext());
			}
		}
		return null;
	}

	public final Boolean getDisabled() {
		if (null != disabled) {
			return disabled;
		} else {
			ValueExpression valueExpression = this.getValueExpression(ATTRIBUTE.disabled.getName());
			if (null != valueExpression) {
				return (Boolean) valueExpression.getValue(getFacesContext().getELContext());
			}
		}
		return null;
	}
	
	@Override
	public final void restoreState(final FacesContext context, final Object state) {
		// Reads the slots in exactly the order saveState writes them: base state, value,
		// selectionMode, selectionBehaviour, processed flag, range start.
		Object[] values = (Object[]) state;

		int i = 0;
		super.restoreState(context, values[i++]);

		value = (Boolean) values[i++];
		selectionMode = (String) values[i++];
		selectionBehaviour = (String) values[i++];
		selectionProcessor.selectionChangeProcessed = (Boolean) values[i++];
		// The range start saved at the end of the previous request becomes
		// rangeStartIndexFromLastRequest, which processValidators passes into the next processing
		// state.
		rangeStartIndexFromLastRequest = (Integer) values[i++];
	}

	@Override
	public final Object saveState(final FacesContext context) {
		// Six slots, one per entry written below; saving another field means growing this array
		// and adding the matching read in restoreState at the same position.
		Object[] values = new Object[6];

		int i = 0;
		values[i++] = super.saveState(context);

		values[i++] = value;
		values[i++] = selectionMode;
		values[i++] = selectionBehaviour;
		values[i++] = selectionProcessor.selectionChangeProcessed;
		// Saves the processor's current range start rather than rangeStartIndexFromLastRequest, so
		// the next request works against this request's range.
		values[i++] = selectionProcessor.getRangeStartIndex();
		return values;
	}
	

	////////////////////////////////////////////////////////////////////////////
	///////////////////// SETTER AND GETTER ///////////////////////////////////
	////////////////////////////////////////////////////////////////////////////

	private Boolean value;

	/**
	 * A writable bound expression receives the value and the local field stays untouched. Only
	 * when there is no expression, or it is read-only, is the value kept locally, and a local
	 * value then takes precedence in getValue.
	 */
	public final void setValue(final Boolean value) {
		ValueExpression valueExpression = this.getValueExpression(ATTRIBUTE.value.getName());
		ELContext elContext = getFacesContext().getELContext();
		if (null != valueExpression && !valueExpression.isReadOnly(elContext)) {
			valueExpression.setValue(elContext,value);
		} else {
			this.value = value;
		}
	}
	
	private Boolean disabled;

	public final void setDisabled(final Boolean disabled) {
		ValueExpression valueExpression = this.getValueExpression(ATTRIBUTE.disabled.getName());
		ELContext elContext = getFacesContext().getELContext();
		if (null != valueExpression && !valueExpression.isReadOnly(elContext)) {
			valueExpression.setValue(elContext,disabled);
		} else {
			this.disabled = disabled;
		}
	}

	private String selectionMode = null;

	public final String getSelectionMode() {
		if ( null != selectionMode) {
			return selectionMode;
		}
		ValueExpression valueExpression = this.getValueExpression(ATTRIBUTE.selectionMode.getName());
		if (null != valueExpression) {
			return (String) valueExpression.getValue(getFacesContext().getELContext());
		}
		return null;
	}

	/**
	 * Same write-through rule as setValue; a locally stored mode shadows the expression in
	 * getSelectionMode.
	 */
	public final void setSelectionMode(final String selectionMode) {
		ValueExpression valueExpression = this.getValueExpression(ATTRIBUTE.selectionMode.getName());
		ELContext elContext = getFacesContext().getELContext();
		if (null != valueExpression && !valueExpression.isReadOnly(elContext)) {
			valueExpression.setValue(elContext,selectionMode);
		} else {
			this.selectionMode = selectionMode;
		}
	}

	private String selectionBehaviour = null;
	/**
	 * Recognised selectionMode values; getSelectionModeOrDefault maps anything else, including
	 * null, to SELECTION_MODE_DEFAULT.
	 */
	private final static String SELECTION_MODE_NONE 			= "none";
	private final static String SELECTION_MODE_SINGLE 			= "single";
	private final static String SELECTION_MODE_MULTI 			= "multi";
	private final static String SELECTION_MODE_MULTI_TOUCH 		= "multiTouch";
	private final static String SELECTION_MODE_DEFAULT 			= "single";

	/**
	 * Recognised selectionBehaviour values; only "server" turns on server behaviour in the
	 * processing state.
	 */
	private final static String SELECTION_BEHAVIOUR_SERVER 		= "server";
	private final static String SELECTION_BEHAVIOUR_CLIENT 		= "client";
	private final static String SELECTION_BEHAVIOUR_DEFAULT 	= "client";
	
	public final String getSelectionBehaviour() {
		if ( null != selectionBehaviour ) {
			return selectionBehaviour;
		}
		ValueExpression valueExpression = this.getValueExpression(ATTRIBUTE.selectionBehaviour.getName());
		if (null != valueExpression) {
			return (String) valueExpression.getValue(getFacesContext().getELContext());
		}
		return null;
	}

	public final void setSelectionBehaviour(final String selectionBehaviour) {
		ValueExpression valueExpression = this.getValueExpression(ATTRIBUTE.selectionBehaviour.getName());
		ELContext elContext = getFacesContext().getELContext();
		if (null != valueExpression && !valueExpression.isReadOnly(elContext)) {
			valueExpression.setValue(elContext,selectionBehaviour);
		} else {
			this.selectionBehaviour = selectionBehaviour;
		}
	}

	public void setSubmitOnRowDoubleClick(boolean value) {
		StateHelperUtil.put(this, ATTRIBUTE.submitOnRowDoubelClick, value);
	}
	
	public boolean getSubmitOnRowDoubleClick() {
		// Evaluated through StateHelperUtil with FALSE passed as the default.
		return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.submitOnRowDoubelClick, Boolean.FALSE);
	}
	
	public final void addSelectionChangeListener(SelectionChangeListener listener) {
		addFacesListener(listener);
	}

	////////////////////////////////////////////////////////////////////////////////
	////////////////////////LIFECYCLE SPECIFIC METHODS/////////////////////////////
	//////////////////////////////////////////////////////////////////////////////

	@Override
	public final void processValidators(final FacesContext context) {
		// A null context fails with NullPointerException, and an unrendered selector skips both
		// child validation and selection processing.
		if (context == null)
			throw new NullPointerException();

		if (!isRendered())
			return;
		

		// Children and facets are validated before the selection is processed.
		super.processValidators(context);
		final String selectionMode = getSelectionModeOrDefault();
		
		// The multi flag is true only for "multi" and "multiTouch", so "none" and "single" both
		// leave it false; the server flag is true only for "server".
		final TableSelectionProcessor.TableSelectionProcessingState state = new TableSelectionProcessor.TableSelectionProcessingState(
				selectionMode.equals(SELECTION_MODE_MULTI) || selectionMode.equals(SELECTION_MODE_MULTI_TOUCH),
				getSelectionBehaviourOrDefault().equals(SELECTION_BEHAVIOUR_SERVER),
				getParentTable().isPagingRequest(),
				selectionProcessor.hasQueuedSelections(),
				rangeStartIndexFromLastRequest
				);
		// init must come before processSelection because it supplies the table and state that
		// processSelection works on; a fresh state is built on every call.
		selectionProcessor.init(getParentTable(), state );
		selectionProcessor.processSelection();
	}

	@Override
	public final void processUpdates(final FacesContext context) {
		if (context == null)
			throw new NullPointerException();

		if (!isRendered())
			return;
		
		super.processUpdates(context);
		try {
			// Runs after the children are updated and writes the selection into the model.
			selectionProcessor.updateModel();
		} catch (RuntimeException e) {
			// trigger re-render so that selection updates get send to client:
			context.renderResponse(); 
			// The exception is rethrown after the render request, so the failure still reaches the
			// caller of processUpdates.
			throw e;
		}

	}
	
	/**
	 * A selection counts for the current request only if it is queued before processValidators,
	 * which reads hasQueuedSelections while building the state.
	 */
	public final void queueSubmittedSelection( String accessType, Integer rowIndex ) {
		 selectionProcessor.queueSubmittedSelection( accessType,rowIndex);
	}
	
	
	/**
	 * Stays zero until restoreState supplies the value saved by the previous request.
	 */
	private int rangeStartIndexFromLastRequest = 0;
	
	/**
	 * Returns 0 while the processor has no processing state; otherwise it delegates to the
	 * processor.
	 */
	public int getRangeStartIndex() {
		if (selectionProcessor == null || selectionProcessor.selectionProcessingState == null) {
			return 0;
		}
		return selectionProcessor.getRangeStartIndex();
	}
	
	////////////
	
	// ACTION ...

	@Override
	public MethodExpression getActionExpression() {
		return ActionSource.ActionSourceHelper.getActionExpression(this);
	}

	@Override
	public void setActionExpression(MethodExpression action) {
		ActionSource.ActionSourceHelper.setActionExpression(this, action);
	}

	/**
	 * @noimplement
	 * @nooverride
	 */
	@Override
	public void addActionListener(final ActionListener listener) {
		super.addFacesListener(listener);
	}

	/**
	 * @noimplement
	 * @nooverride
	 */
	@Override
	public MethodBinding getAction() {
		return ActionSource.ActionSourceHelper.getAction(this);
	}

	/**
	 * @noimplement
	 * @nooverride
	 */
	@Override
	public MethodBinding getActionListener() {
		return ActionSource.ActionSourceHelper.getActionListener(this);
	}

	/**
	 * @noimplement
	 * @nooverride
	 */
	@Override
	public ActionListener[] getActionListeners() {
		return (ActionListener[]) super.getFacesListeners(ActionListener.class);
	}

	/**
	 * For an action event whose source is an ActionSource, an immediate source fires in Apply
	 * Request Values and any other source fires in Invoke Application; all other events keep their
	 * phase. The source checked is the event's component, which need not be this selector.
	 */
	@Override
	public void queueEvent(final FacesEvent e) {
		final UIComponent c = e.getComponent();
		if (e instanceof ActionEvent && c instanceof javax.faces.component.ActionSource) {
			if (((javax.faces.component.ActionSource) c).isImmediate()){
				e.setPhaseId(PhaseId.APPLY_REQUEST_VALUES);
			}
			else {
				e.setPhaseId(PhaseId.INVOKE_APPLICATION);
			}
		}

		super.queueEvent(e);
	}

	/**
	 * @noimplement
	 * @nooverride
	 */
	@Override
	public void removeActionListener(final ActionListener listener) {
		super.removeFacesListener(listener);
	}

	/**
	 * @noimplement
	 * @nooverride
	 */
	@Override
	public void setAction(final MethodBinding action) {
		// Always fails, so an action has to be given through setActionExpression.
		throw new UnsupportedOperationException();
	}

	/**
	 * @noimplement
	 * @nooverride
	 */
	@Override
	public void setActionListener(final MethodBinding actionListener) {
		ActionSource.ActionSourceHelper.setActionListener(this, actionListener);
	}

	/**
     * <p class="changed_added_2_0">
     * All ActionSource components must allow their immediate property to be set
     * or cleared, though the default value must be false.
     * </p>
     */
    @Override
    public boolean isImmediate() {
      // Stored under the immediate attribute name through StateHelperUtil; when this selector is
      // the event source, queueEvent uses this flag to choose the phase.
      return (Boolean) StateHelperUtil.eval(this, ATTRIBUTE.immediate.getName(), Boolean.valueOf(false));
    }

    /**
     * <p class="changed_added_2_0">
     * All ActionSource components must allow their immediate property to be set
     * or cleared, though the default value must be false.
     * </p>
     */
    @Override
    public void setImmediate(boolean immediate) {
      StateHelperUtil.put(this, ATTRIBUTE.immediate.getName(), Boolean.valueOf(immediate));
    }
	
   
    ////////////////////////////////////////////////////////////////////////////
	///////////////////// HELPER METHODS ///////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////
	
    final void setSelectionConsistencyNeeded( boolean value) {
    	// Package-level hook that only forwards the flag to the processor.
    	selectionProcessor.setSelectionConsistancyCheckNeeded(value);
    }
	
	/**
	 * The parent must be the table component; any other parent makes this cast throw
	 * ClassCastException.
	 */
	private final UIData getParentTable() {
		return (UIData) getParent();
	}

	/**
	 * The comparison is case-sensitive, so "Multi", " multi" and an unset mode all fall back to
	 * "single".
	 */
	private final String getSelectionModeOrDefault() {
		final String selectionModeFromComponent = getSelectionMode();
		if ( selectionModeFromComponent != null 
				&& (	
						selectionModeFromComponent.equals(SELECTION_MODE_SINGLE) 
						|| selectionModeFromComponent.equals(SELECTION_MODE_NONE)
						|| selectionModeFromComponent.equals(SELECTION_MODE_MULTI)
						|| selectionModeFromComponent.equals(SELECTION_MODE_MULTI_TOUCH)
						)
		) {
			return selectionModeFromComponent;
		}
		return SELECTION_MODE_DEFAULT;
	}
	
	/**
	 * Only "server" and "client" are accepted as given; null or any other text yields "client".
	 */
	private final String getSelectionBehaviourOrDefault() {
		final String selectionBehaviour = getSelectionBehaviour();
		if ( selectionBehaviour != null 
				&& (	
						selectionBehaviour.equals(SELECTION_BEHAVIOUR_SERVER) 
						|| selectionBehaviour.equals(SELECTION_BEHAVIOUR_CLIENT)
						)
		) {
			return selectionBehaviour;
		}
		return SELECTION_BEHAVIOUR_DEFAULT;
	}
	

}
