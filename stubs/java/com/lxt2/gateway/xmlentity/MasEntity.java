package com.lxt2.gateway.xmlentity;

/**
 * Stand-in for the messaging platform's settings of one MAS gateway: its operator settings and
 * the MAS extension data.
 */
public class MasEntity {

    private OperatorConfig operatorConfig;

    private Object extendData;

    public OperatorConfig getOperatorConfig() {
        return operatorConfig;
    }

    public void setOperatorConfig(OperatorConfig operatorConfig) {
        this.operatorConfig = operatorConfig;
    }

    public Object getExtendData() {
        return extendData;
    }

    public void setExtendData(Object extendData) {
        this.extendData = extendData;
    }

    /**
     * The MAS database URL, wait times (ms, but masMTMaxTime in s), batch sizes, sequence prefix,
     * client id, daily report sync time (HH:mm) and how many days back reports are read.
     */
    public static class MasExtendData {

        private String jdbcUrl;

        private int masMTWaitTime;

        private int masMTSize;

        private int masMTMaxTime;

        private int masMOSize;

        private int masMOWaitTime;

        private String seqIdPrefix;

        private int srcClientID;

        private String beginTime;

        private int beforeDay;

        public String getJdbcUrl() {
            return jdbcUrl;
        }

        public void setJdbcUrl(String jdbcUrl) {
            this.jdbcUrl = jdbcUrl;
        }

        public int getMasMTWaitTime() {
            return masMTWaitTime;
        }

        public void setMasMTWaitTime(int masMTWaitTime) {
            this.masMTWaitTime = masMTWaitTime;
        }

        public int getMasMTSize() {
            return masMTSize;
        }

        public void setMasMTSize(int masMTSize) {
            this.masMTSize = masMTSize;
        }

        public int getMasMTMaxTime() {
            return masMTMaxTime;
        }

        public void setMasMTMaxTime(int masMTMaxTime) {
            this.masMTMaxTime = masMTMaxTime;
        }

        public int getMasMOSize() {
            return masMOSize;
        }

        public void setMasMOSize(int masMOSize) {
            this.masMOSize = masMOSize;
        }

        public int getMasMOWaitTime() {
            return masMOWaitTime;
        }

        public void setMasMOWaitTime(int masMOWaitTime) {
            this.masMOWaitTime = masMOWaitTime;
        }

        public String getSeqIdPrefix() {
            return seqIdPrefix;
        }

        public void setSeqIdPrefix(String seqIdPrefix) {
            this.seqIdPrefix = seqIdPrefix;
        }

        public int getSrcClientID() {
            return srcClientID;
        }

        public void setSrcClientID(int srcClientID) {
            this.srcClientID = srcClientID;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public int getBeforeDay() {
            return beforeDay;
        }

        public void setBeforeDay(int beforeDay) {
            this.beforeDay = beforeDay;
        }
    }
}
