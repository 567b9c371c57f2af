/*
 * Text button that drops the checked look and shows its pressed look on hover.
 */
package com.a.a;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;

public final class StyledTextButton extends TextButton
{
	public StyledTextButton(String text, TextButtonStyle style)
	{
		super(text,style);
		
		style.checked=null;
		this.getStyle().over=this.getStyle().down;
	}
}
