/**
 * Marks the parent annotations package deprecated, matching its jsf and tld subpackages.
 */
@Deprecated
package com.sap.ui.faces.annotations;
