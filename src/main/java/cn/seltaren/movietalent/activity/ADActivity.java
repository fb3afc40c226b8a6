/*
 * Gives subclasses a LayoutInflater for inflating adapter rows; it is fetched in onCreate, so it
 * stays null until super.onCreate has run.
 */
package cn.seltaren.movietalent.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Base of the screens that inflate their rows with mLayoutInflater. It sets no content view, so
 * subclasses may still request window features after super.onCreate.
 */
public class ADActivity extends Activity {

	protected LayoutInflater mLayoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mLayoutInflater = getLayoutInflater();
	}
}
