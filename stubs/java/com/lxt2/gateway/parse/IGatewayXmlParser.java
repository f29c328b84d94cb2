package com.lxt2.gateway.parse;

/**
 * Stand-in for the messaging platform's gateway settings reader: the settings entity of a gateway
 * id. GatewayXmlParser is the stand-in's implementation.
 */
public interface IGatewayXmlParser {

    Object getEntity(int id) throws Exception;
}
