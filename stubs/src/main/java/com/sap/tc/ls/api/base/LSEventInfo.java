/*
 * Stand-in for the rendering engine's event info (no registry serves the engine): the client
 * configuration of one control event. Its values are kept in one map; toString gives them as a
 * JSON object, which the render manager writes into the control's data attribute.
 */
package com.sap.tc.ls.api.base;

import com.sap.tc.ls.renderer.base.BaseRenderManager;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class LSEventInfo implements ILSEventInfo, IUCFEventInfo, Serializable {

	private static final long serialVersionUID = 1L;

	private final LinkedHashMap<String, Object> values = new LinkedHashMap<String, Object>();

	@SuppressWarnings("unchecked")
	public Map<String, String> getParameters() {
		return (Map<String, String>) values.get("Parameters");
	}

	public void setParameters(final Map<String, String> parameters) {
		values.put("Parameters", parameters);
	}

	public void setEnabled(final boolean enabled) {
		values.put("Enabled", enabled);
	}

	public void setActionURL(final String actionURL) {
		values.put("ActionURL", actionURL);
	}

	public void setDelay(final UCFDelay delay) {
		values.put("Delay", delay);
	}

	public void setClientAction(final UCFClientAction clientAction) {
		values.put("ClientAction", clientAction);
	}

	public String getPrepareScript() {
		return (String) values.get("PrepareScript");
	}

	public void setPrepareScript(final String prepareScript) {
		values.put("PrepareScript", prepareScript);
	}

	public UCFResponseData getResponseData() {
		return (UCFResponseData) values.get("ResponseData");
	}

	public void setResponseData(final UCFResponseData responseData) {
		values.put("ResponseData", responseData);
	}

	public void setEnqueueCardinality(final UCFEnqueueCardinality enqueueCardinality) {
		values.put("EnqueueCardinality", enqueueCardinality);
	}

	@Override
	public String toString() {
		return BaseRenderManager.toJson(values);
	}
}
