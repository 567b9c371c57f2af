/*
 * Click listener that ignores clicks, because its clicked handler has an empty body.
 */
package com.a.a.a;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class EmptyClickListener extends ClickListener
{
	@Override
	public final void clicked(InputEvent event, float x, float y)
	{
	}
}
