/*
 * Base for members: supplies no image and builds a full name from the chain of parents.
 */
package com.sap.ui.controls.swt.composites.cubeview;

import org.eclipse.swt.graphics.Image;

public abstract class AbstractMember implements IMember {

	@Override
	public Image getImage() {
		return null;
	}
	
	@Override
	public String getFullName() {
		String result = String.format("[%s]", getName());
		IMember member = this;
		while (member.getParent() != null) {
			member = member.getParent();
			// Each ancestor is added in front, so member Q1 under parent Year yields [Year].[Q1].
			result = String.format("[%s].%s", member.getName(), result);
		}
		return result;
	}

}
