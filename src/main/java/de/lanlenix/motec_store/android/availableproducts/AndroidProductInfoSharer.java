/*
 * Shares product text through Android's send action: it builds a plain-text intent with a fixed
 * subject, wraps it in a chooser and starts that from the stored context.
 */
package de.lanlenix.motec_store.android.availableproducts;

import android.content.Context;
import android.content.Intent;

import de.lanlenix.motec_store.business.availableproducts.ProductInfoSharer;

public class AndroidProductInfoSharer extends ProductInfoSharer {

	/**
	 * The new-task flag lets startActivity work from a non-activity context; the same flags go on
	 * both the inner intent and the chooser.
	 */
	private static final int SHARE_FLAGS = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT;

	private Context context;

	public AndroidProductInfoSharer(Context context) {
		this.context = context;
	}

	@Override
	protected void shareContent(String text) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setFlags(SHARE_FLAGS);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "motec-Store");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);

		Intent chooser = Intent.createChooser(shareIntent, null);
		chooser.setFlags(SHARE_FLAGS);
		context.startActivity(chooser);
	}
}
