/*
 * Supplies the host name, port and protocol needed to reach a server.
 */
package de.lanlenix.motec_store.business.config;

public interface ServerConfig {

    public String getServerName();

    public int getServerPort();

    public String getConnectionProtocol();

}
