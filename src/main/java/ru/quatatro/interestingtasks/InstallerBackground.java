/*
 * Loads an image from the app's assets at the given path into a new ImageView that fills its
 * parent, then appends that view to the frame. If the asset cannot be opened, the IOException is
 * swallowed and an empty view is still added.
 */
package ru.quatatro.interestingtasks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Класс установки фонового изображения.
 */
public class InstallerBackground 
{
	/**
	 * Конструктор класса.
	 */
	public InstallerBackground(FrameLayout frame, String text, Context context)
	{
		ImageView iv = new ImageView(context);
    	iv.setLayoutParams(new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.FILL_PARENT, // высота и ширина заполнения объектов
		  		LinearLayout.LayoutParams.FILL_PARENT));
    	// Scales the image keeping its aspect ratio until it covers the whole view, cropping any
    	// overflow.
    	iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	
    	try
    	{
    		InputStream ims = context.getAssets().open(text);
    		Drawable d = Drawable.createFromStream(ims, null);
    		iv.setImageDrawable(d);
    		ims.close();
    	}
    	catch (IOException ex)
    	{
    	}
		frame.addView(iv);
	}
}
