/*
 * Loads an image from the app's assets by file name and appends it, scaled to fit and centred, as
 * a wrap-content ImageView to the given LinearLayout; all work happens in the constructor. If the
 * asset cannot be opened the exception is ignored and the empty ImageView is still added.
 */
package ru.quatatro.interestingtasks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class SetImageFromAssets {
	public SetImageFromAssets(LinearLayout mainLinear, String filename, Context context) {
		final ImageView imageView = new ImageView(context);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		try {
			InputStream ims = context.getAssets().open(filename);
			Drawable d = Drawable.createFromStream(ims, null);
			imageView.setImageDrawable(d);
			ims.close();
		} catch (IOException ex) {
		}

		mainLinear.addView(imageView);
	}
}
