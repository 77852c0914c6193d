/*
 * Holds what one tooltip shows: header text, image, font and color; content text and images; and
 * footer text, image, font and color. Texts default to empty and everything else to null. A header
 * or footer counts as visible only when it has non-empty text or an image, and TooltipComposite
 * uses that to choose its layout.
 */
package com.sap.ui.controls.swt.basic.tooltips;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

public class TooltipDescriptor {

	private String headerText="";
	private Image headerImage=null;
	private Font headerFont=null;
	private Color headerColor=null;
	
	private String contentText="";
	/**
	 * Handed as is to the rich text content label; null means no images.
	 */
	private Image[] contentImages=null;

	private String footerText="";
	private Image footerImage=null;
	private Font footerFont=null;
	private Color footerColor=null;

	public TooltipDescriptor() {
		super();
	}
	public TooltipDescriptor(String contentText) {
		super();
		this.contentText=contentText;
	}
	public TooltipDescriptor(String header,String contentText) {
		super();
		this.headerText=header;
		this.contentText=contentText;
	}
	/**
	 * Unlike the other constructors, this one also sets the images for the rich text content.
	 */
	public TooltipDescriptor(String header,String contentText,Image[] contentImages) {
		headerText=header;
		this.contentText=contentText;
		this.contentImages=contentImages;
	}

	public Color getHeaderColor() {
		return headerColor;
	}
	public Font getHeaderFont() {
		return headerFont;
	}
	public Image getHeaderImage() {
		return headerImage;
	}
	public String getHeaderText() {
		return headerText;
	}
	/**
	 * Font and color do not count here; e.g. text "" with no image is hidden, while null text with
	 * an image is visible.
	 */
	public boolean isHeaderVisible()	{
		if( (headerText!=null && headerText.length()>0) || (headerImage!=null) ) {
			return true;
		}
		return false;
	}
	public String getContentText() {
		return contentText;
	}
	public Image[] getContentImages() {
		return contentImages;
	}

	public String getFooterText() {
		return footerText;
	}
	public Image getFooterImage() {
		return footerImage;
	}
	public Font getFooterFont() {
		return footerFont;
	}
	public Color getFooterColor() {
		return footerColor;
	}
	/**
	 * Uses the same rule as isHeaderVisible, applied to the footer text and image.
	 */
	public boolean isFooterVisible()	{
		if((footerText!=null && footerText.length()>0) || (footerImage!=null) ){
			return true;
		}
		return false;
	}
	public void setHeaderColor(Color headerColor) {
		this.headerColor = headerColor;
	}
	public void setHeaderFont(Font headerFont) {
		this.headerFont = headerFont;
	}
	public void setHeaderImage(Image headerImage) {
		this.headerImage = headerImage;
	}
	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}
	public void setContentText(String contentText) {
		this.contentText = contentText;
	}
	public void setContentImages(Image[] contentImages) {
		this.contentImages = contentImages;
	}
	public void setFooterText(String footerText) {
		this.footerText = footerText;
	}
	public void setFooterImage(Image footerImage) {
		this.footerImage = footerImage;
	}
	public void setFooterFont(Font footerFont) {
		this.footerFont = footerFont;
	}
	public void setFooterColor(Color footerColor) {
		this.footerColor = footerColor;
	}
}
