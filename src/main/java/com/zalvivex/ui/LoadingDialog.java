/*
 * Shows a loading dialog whose content is an animated GIF from a layout; outside touches do not
 * close it, so the caller must dismiss it.
 */
package com.zalvivex.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ant.liao.GifView;
import com.zalvivex.app.R;

/**
 * @function  loading
 * 
 */
public class LoadingDialog extends Dialog{
	public LoadingDialog(Context context) {
		super(context,R.style.confirm_dialog);
		View  view = View.inflate(context, R.layout.loading_dialog, null);
		this.setCanceledOnTouchOutside(false);
		GifView gifView = (GifView) view.findViewById(R.id.gv_gif);
		gifView.setGifImageType(GifView.GifImageType.COVER);
		gifView.setGifImage(R.drawable.gif02);
		setContentView(view);
	}
}
