/*
 * Reads one batch of up to 1000 rows from a per-day result table. The table name ends with
 * beginDate formatted as MMdd, and only rows whose id is greater than index are read, in ascending
 * id order. Each row is copied column by column into a TblSmResult. Passing the last id of one
 * batch as index fetches the next batch. The statement and result set are closed in finally, and
 * close failures are only logged.
 */
package com.talsaria.dao;

import com.talsaria.bean.TblSmResult;
import com.landerex.util.DatetimeUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TblSMResultDAO {

	protected static Logger log = LoggerFactory
			.getLogger(TblSMResultDAO.class);

	
	public static List<TblSmResult> getTblSmResult(Connection conn, String index, Date beginDate) throws Exception {
		List<TblSmResult> rows = new ArrayList<TblSmResult>();
		// A beginDate in month 3, day 5 gives "0305", so the query reads Tbl_SMResult_0305.
		String today = DatetimeUtils.getDateString(beginDate, "MMdd");
		StringBuilder sb = new StringBuilder();
		// TOP caps each call at 1000 rows, whatever the table holds.
		sb.append("select top 1000 * from Tbl_SMResult_");
		sb.append(today);
		// Only the table suffix goes into the SQL text; the id bound is a parameter, set as a
		// string.
		sb.append(" where id > ? order by id");
		String sql = sb.toString();
		PreparedStatement sm = null;
		ResultSet rs = null;
		try {
			// A null connection gives null rather than an empty list, so callers must handle both;
			// finally then has nothing to close.
			if (conn == null) {
				return null;
			}
			sm = conn.prepareStatement(sql);
			sm.setString(1, index);
			rs = sm.executeQuery();
			// Numeric columns read with getInt or getShort come back as 0 when the column is SQL
			// NULL, as JDBC defines.
			while (rs.next()) {
				TblSmResult row = new TblSmResult();
				row.setId(rs.getInt("ID")); // Integer
				row.setSm_type(rs.getShort("SM_Type")); // Short
				row.setSM_ID(rs.getInt("SM_ID")); // Integer
				row.setSubTime(rs.getTimestamp("subTime")); // Timestamp
				row.setOrgAddr(rs.getString("OrgAddr")); // String
				row.setDestAddr(rs.getString("DestAddr")); // String
				row.setSmContent(rs.getString("SM_content")); // String
				row.setSendTime(rs.getTimestamp("SendTime")); // Timestamp
				row.setMsgID(rs.getString("MsgID")); // String
				row.setServiceID(rs.getString("Service_ID")); // String
				row.setFeeUserType(rs.getString("Fee_UserType")); // String
				row.setFeeTerminalID(rs.getString("Fee_Terminal_ID")); // String
				row.setMsgFmt(rs.getShort("Msg_Fmt")); // Short
				row.setFeeType(rs.getString("FeeType")); // String
				row.setFeeCode(rs.getInt("FeeCode")); // Integer
				row.setValidTime(rs.getTimestamp("Valid_Time")); // Timestamp
				row.setSentTime(rs.getTimestamp("Sent_Time")); // Timestamp
				row.setMsgStatus(rs.getString("Msg_Status")); // String
				row.setTryTimes(rs.getShort("TryTimes")); // Short
				row.setRecvStatus(rs.getString("Recv_Status")); // String
				row.setRecvTime(rs.getTimestamp("Recv_Time")); // Timestamp
				row.setReserve1(rs.getInt("Reserve1")); // Integer
				row.setReserve2(rs.getString("Reserve2")); // String
				row.setCreatorID(rs.getString("CreatorID")); // String
				row.setSmType(rs.getShort("SMType")); // Short
				row.setMessageID(rs.getString("MessageID")); // String
				row.setDestAddrType(rs.getShort("DestAddrType")); // Short
				rows.add(row);
			}
		} finally {
			// Each close has its own try, so a failure closing the result set still lets the
			// statement close.
			if(rs != null){
				try {
					rs.close();
				} catch (SQLException e) {
					if (log.isErrorEnabled()) {
						log.error(e.getMessage(), e);
					}
				}
			}
			if(sm != null){
				try {
					sm.close();
				} catch (SQLException e) {
					if (log.isErrorEnabled()) {
						log.error(e.getMessage(), e);
					}
				}
			}
		}
		return rows;
	}
	
	/**
	 * Prints the current time formatted as MMddHH.
	 */
	public static void main(String[] args) throws Exception{
		String today = DatetimeUtils.getDateString(new Date(), "MMddHH");
		System.out.println(today);
	}
}
