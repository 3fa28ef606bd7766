package de.lanlenix.motec_store.android.availableproducts;

import android.content.Context;
import android.content.Intent;

import de.lanlenix.motec_store.business.availableproducts.ProductInfoSharer;

public class AndroidProductInfoSharer extends ProductInfoSharer {

	private Context context;

	public AndroidProductInfoSharer(Context context) {
		this.context = context;
	}

	@Override
	protected void shareContent(String text) {
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setFlags(339738624);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "motec-Store");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);

		Intent chooser = Intent.createChooser(shareIntent, null);
		chooser.setFlags(339738624);
		context.startActivity(chooser);
	}
}
