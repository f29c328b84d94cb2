/*
 * Keeps a map of named DataSources. init fills the "mas" and "masTest" entries with the JDBC URL,
 * user and password from the gateway entity read through the XML parser. The data source map,
 * gateway id, node id and parser must be set before init runs. getConn then opens a connection
 * from the map entry with the given name.
 */
package com.talsaria.db;

import com.lxt2.gateway.parse.IGatewayXmlParser;
import com.lxt2.gateway.xmlentity.MasEntity;
import com.lxt2.gateway.xmlentity.OperatorConfig;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/**
 * 数据库连接管理器
 */
public final class ConnectionManager {
	private static final Logger logger = LoggerFactory.getLogger(ConnectionManager.class);
	/**
	 * init expects "mas" to hold a BasicDataSource and "masTest" to hold a
	 * DriverManagerDataSource.
	 */
	private Map<String, DataSource> dataSource=null;
	private int gatewayId;
	/**
	 * 0 means the entity is looked up by gatewayId alone.
	 */
	private int nodeGatewayID = 0;
	private IGatewayXmlParser gatewayXmlParser;

	public ConnectionManager() {
	
	}
	
	public void setDataSource(Map<String, DataSource> dataSource) {
		this.dataSource = dataSource;
	}
	
	
	public int getNodeGatewayID() {
		return nodeGatewayID;
	}

	public void setNodeGatewayID(int nodeGatewayID) {
		this.nodeGatewayID = nodeGatewayID;
	}

	public void init() {
		try {
			// Without a map, init changes nothing.
			if(dataSource != null) {
				MasEntity entity = null;
				String id = "";

				// Node 12 with gateway 3 gives "12"+"0"+"3" = 1203; with gateway 15 it gives 1215.
				if (getNodeGatewayID() != 0) {
					if (gatewayId < 10) {
						id = String.valueOf(getNodeGatewayID()) + "0" + String.valueOf(gatewayId);
					} else {
						id = String.valueOf(getNodeGatewayID()) + String.valueOf(gatewayId);
					}
					entity = (MasEntity) gatewayXmlParser.getEntity(Integer
							.parseInt(id));
				} else {
					entity = (MasEntity) gatewayXmlParser.getEntity(gatewayId);
				}
				// A missing entity throws here, and the catch below only logs it, so the sources
				// stay unconfigured.
				OperatorConfig operatorConfig = entity.getOperatorConfig();
				MasEntity.MasExtendData extendData = (MasEntity.MasExtendData) entity.getExtendData();

				String user = operatorConfig.getSpUserName();
				String password = operatorConfig.getSpPassWord();
				String url = extendData.getJdbcUrl();
				BasicDataSource ds = (BasicDataSource)dataSource.get("mas");
				ds.setUrl(url);
				ds.setUsername(user);
				ds.setPassword(password);

				DriverManagerDataSource dmds =  (DriverManagerDataSource)dataSource.get("masTest");
				dmds.setUrl(url);
				dmds.setUsername(user);
				dmds.setPassword(password);
			}
		}catch (Exception e) {
			if(logger.isErrorEnabled()) {
				logger.error("GatewayId: " + this.gatewayId + " ConnectionManager 初始化失败！", e);
			}
		}
	}
	
    public Connection getConn(String name) throws ClassNotFoundException, SQLException {
    	// name must be a key in the map given to setDataSource.
    	DataSource cpds = dataSource.get(name);
    	return cpds.getConnection();
    }

	public int getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(int gatewayId) {
		this.gatewayId = gatewayId;
	}

	public IGatewayXmlParser getGatewayXmlParser() {
		return gatewayXmlParser;
	}

	public void setGatewayXmlParser(IGatewayXmlParser gatewayXmlParser) {
		this.gatewayXmlParser = gatewayXmlParser;
	}
}
