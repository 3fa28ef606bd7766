/*
 * Reads server connection settings and the product cache time from Android resources through the
 * stored context, looking them up again on every call. The cache time comes from an int resource
 * and is widened to long milliseconds, so it can be at most Integer.MAX_VALUE.
 */
package de.lanlenix.motec_store.android.config;

import android.content.Context;

import de.lanlenix.motec_store.R;
import de.lanlenix.motec_store.business.config.ServerConfig;
import de.lanlenix.motec_store.business.products.model.CacheConfiguration;

public class AndroidAppConfig implements ServerConfig, CacheConfiguration {

	private Context context;

	public AndroidAppConfig(Context context) {
		this.context = context;
	}

	@Override
	public String getConnectionProtocol() {
		return context.getString(R.string.server_protocol);
	}

	@Override
	public String getServerName() {
		return context.getString(R.string.hostname);
	}

	@Override
	public int getServerPort() {
		return context.getResources().getInteger(R.integer.server_port);
	}

	@Override
	public long getCacheTimeMillis() {
		return context.getResources().getInteger(R.integer.cache_time_of_products);
	}
}
