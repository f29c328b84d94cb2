/*
 * Loads received messages from Tbl_Smreceived whose recvTime is strictly after begin_time, oldest
 * first. The batch is capped at Global.getMasMOSize rows, and each row is mapped into a
 * TblSmreceived. The getter is an instance method, so callers need a TblSmreceivedDAO object.
 */
package com.talsaria.dao;

import com.talsaria.GatewayConfig;
import com.talsaria.Global;
import com.talsaria.bean.TblSmreceived;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TblSmreceivedDAO {

	public static void main(String[] args) {
	}

	public List<TblSmreceived> getTblSmreceivedListOfSql(GatewayConfig gc, Connection conn,
			Date begin_time) throws Exception {
		Global global = gc.getGlobal();
		// The list is sized to the batch limit, since the query never returns more rows than that.
		List<TblSmreceived> list = new ArrayList<TblSmreceived>(global
				.getMasMOSize());
		// The batch size is written into the SQL text, and the time is bound as a parameter.
		String sql = "select top " + global.getMasMOSize() + " * from Tbl_Smreceived where recvTime > ? order by recvTime";
		PreparedStatement sm = null;
		ResultSet rs = null;
		try {
			if (conn == null) {
				// A null connection returns null, not an empty list.
				return null;
			}
			sm = conn.prepareStatement(sql);
			// begin_time must be non-null; it is converted through its millisecond value.
			sm.setTimestamp(1, new Timestamp(begin_time.getTime()));
			rs = sm.executeQuery();
			while (rs.next()) {
				TblSmreceived row = new TblSmreceived();
				row.setSmId(rs.getInt("SM_ID"));
				row.setOrgAddr(rs.getString("OrgAddr"));
				row.setDestAddr(rs.getString("DestAddr"));
				row.setSmContent(rs.getString("SM_content"));
				row.setRecvTime(rs.getTimestamp("RecvTime"));
				row.setReserve1(rs.getInt("reserve1"));
				row.setReserve2(rs.getString("Reserve2"));
				row.setSmtype(rs.getShort("SMType"));
				row.setMessageId(rs.getString("MessageID"));
				row.setOrgAddrType(rs.getShort("OrgAddrType"));
				row.setActionId(rs.getShort("ActionId"));
				row.setActionReasonId(rs.getShort("ActionReasonId"));
				row.setServiceId(rs.getString("serviceId"));
				row.setProtocolType(rs.getString("protocolType"));
				row.setReaded(rs.getShort("readed"));
				row.setDroped(rs.getShort("droped"));
				list.add(row);
			}
		} finally {
			// Close errors are ignored without logging, and the connection stays with the caller.
			try {
				if (rs != null) {
					rs.close();
				}
				if (sm != null) {
					sm.close();
				}
			} catch (SQLException e) {
			}
		}
		return list;
	}
}
