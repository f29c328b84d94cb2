-- Stand-in for the MAS server's database: the tables the module reads and writes, created if they
-- are missing. Run from the JDBC URL's INIT at every new connection; @BEFORE_DAY (set there too)
-- names the result table that the report job reads, that many days back.
CREATE TABLE IF NOT EXISTS Tbl_SMSendTask (
    ID INT IDENTITY PRIMARY KEY,
    CreatorID VARCHAR(255),
    TaskName VARCHAR(255),
    SmSendedNum INT,
    OperationType VARCHAR(255),
    SuboperationType VARCHAR(255),
    SendType SMALLINT,
    OrgAddr VARCHAR(21),
    DestAddr VARCHAR(4000),
    SM_Content VARCHAR(4000),
    SendTime TIMESTAMP,
    NeedStateReport SMALLINT,
    ServiceID VARCHAR(255),
    FeeType VARCHAR(255),
    FeeCode VARCHAR(255),
    MsgID VARCHAR(255),
    SMType SMALLINT,
    MessageID VARCHAR(255),
    DestAddrType SMALLINT,
    SubTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    TaskStatus SMALLINT,
    SendLevel SMALLINT,
    SendState SMALLINT,
    TryTimes SMALLINT,
    Count BIGINT,
    SuccessID INT,
    Reserve1 VARCHAR(255),
    Reserve2 VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS Tbl_Smreceived (
    SM_ID INT IDENTITY PRIMARY KEY,
    OrgAddr VARCHAR(255),
    DestAddr VARCHAR(255),
    SM_Content VARCHAR(4000),
    RecvTime TIMESTAMP(3) DEFAULT CURRENT_TIMESTAMP(3),
    Reserve1 INT,
    Reserve2 VARCHAR(255),
    SMType SMALLINT,
    MessageID VARCHAR(255),
    OrgAddrType SMALLINT,
    ActionId SMALLINT,
    ActionReasonId SMALLINT,
    ServiceId VARCHAR(255),
    ProtocolType VARCHAR(255),
    Readed SMALLINT,
    Droped SMALLINT
);

SET @RESULT_COLUMNS = ' (
    ID INT IDENTITY PRIMARY KEY,
    SM_Type SMALLINT,
    SM_ID INT,
    SubTime TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    OrgAddr VARCHAR(255),
    DestAddr VARCHAR(4000),
    SM_Content VARCHAR(4000),
    SendTime TIMESTAMP,
    MsgID VARCHAR(255),
    Service_ID VARCHAR(255),
    Fee_UserType VARCHAR(255),
    Fee_Terminal_ID VARCHAR(255),
    Msg_Fmt SMALLINT,
    FeeType VARCHAR(255),
    FeeCode INT,
    Valid_Time TIMESTAMP,
    Sent_Time TIMESTAMP,
    Msg_Status VARCHAR(255),
    TryTimes SMALLINT,
    Recv_Status VARCHAR(255),
    Recv_Time TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
    Reserve1 INT,
    Reserve2 VARCHAR(255),
    CreatorID VARCHAR(255),
    SMType SMALLINT,
    MessageID VARCHAR(255),
    DestAddrType SMALLINT
)';

EXECUTE IMMEDIATE 'CREATE TABLE IF NOT EXISTS Tbl_SMResult_' + FORMATDATETIME(CURRENT_DATE, 'MMdd') + @RESULT_COLUMNS;

EXECUTE IMMEDIATE 'CREATE TABLE IF NOT EXISTS Tbl_SMResult_'
    + FORMATDATETIME(DATEADD(DAY, -COALESCE(@BEFORE_DAY, 3), CURRENT_DATE), 'MMdd') + @RESULT_COLUMNS;
