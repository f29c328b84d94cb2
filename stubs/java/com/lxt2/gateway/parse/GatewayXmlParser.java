package com.lxt2.gateway.parse;

import com.lxt2.gateway.xmlentity.MasEntity;
import com.lxt2.gateway.xmlentity.OperatorConfig;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the messaging platform's gateway settings reader: reads the settings file at each
 * call and builds the MasEntity of the gateway element whose id attribute matches.
 */
public class GatewayXmlParser implements IGatewayXmlParser {

    private String configFile;

    @Override
    public Object getEntity(int id) throws Exception {
        NodeList gateways = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(configFile)).getElementsByTagName("gateway");
        for (int i = 0; i < gateways.getLength(); i++) {
            Element gateway = (Element) gateways.item(i);
            if (String.valueOf(id).equals(gateway.getAttribute("id").trim())) {
                return toEntity(gateway);
            }
        }
        throw new IllegalArgumentException("no gateway " + id + " in " + configFile);
    }

    private static MasEntity toEntity(Element gateway) {
        OperatorConfig operator = new OperatorConfig();
        operator.setSpNumber(text(gateway, "spNumber"));
        operator.setSpUserName(text(gateway, "spUserName"));
        operator.setSpPassWord(text(gateway, "spPassWord"));
        MasEntity.MasExtendData data = new MasEntity.MasExtendData();
        data.setJdbcUrl(text(gateway, "jdbcUrl"));
        data.setMasMTWaitTime(number(gateway, "masMTWaitTime"));
        data.setMasMTSize(number(gateway, "masMTSize"));
        data.setMasMTMaxTime(number(gateway, "masMTMaxTime"));
        data.setMasMOSize(number(gateway, "masMOSize"));
        data.setMasMOWaitTime(number(gateway, "masMOWaitTime"));
        data.setSeqIdPrefix(text(gateway, "seqIdPrefix"));
        data.setSrcClientID(number(gateway, "srcClientID"));
        data.setBeginTime(text(gateway, "beginTime"));
        data.setBeforeDay(number(gateway, "beforeDay"));
        MasEntity entity = new MasEntity();
        entity.setOperatorConfig(operator);
        entity.setExtendData(data);
        return entity;
    }

    /**
     * The trimmed text of the named child element; "" if there is none.
     */
    private static String text(Element gateway, String name) {
        NodeList nodes = gateway.getElementsByTagName(name);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
    }

    private static int number(Element gateway, String name) {
        return Integer.parseInt(text(gateway, name));
    }

    public void setConfigFile(String configFile) {
        this.configFile = configFile;
    }
}
