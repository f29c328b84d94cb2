/*
 * Turns failed submit entities into error responses on the submit queue, and records each submit's
 * part count in the hub. pushErrorList splits each Submit's content with Global.splitSM and builds
 * one Resp per part, with status 2 and the part clone's sid as message ID, then pushes it through
 * the adapter. Both submitToResp overloads split the content only to count the parts, then pass
 * that count to updateSubmit. updateSubmit writes the count to the hub through a CoreVisitor.
 */
package com.talsaria.dao;

import com.talsaria.GatewayConfig;
import com.talsaria.Global;
import com.talsaria.queue.AbstractMsgQueueAdapter;
import com.talsaria.queue.SubmitQueueAdapter;
import com.lxt2.base.IEntity;
import com.lxt2.base.IHub;
import com.lxt2.base.persist.CoreVisitor;
import com.lxt2.base.persist.Resp;
import com.lxt2.base.persist.Submit;
import com.lxt2.base.util.Timestamp;

import java.util.List;

public class StandardDAO {
	
	public static void pushErrorList(GatewayConfig gc, List<IEntity> list,
									 AbstractMsgQueueAdapter mqa) throws Exception{
		Global global = gc.getGlobal();
		// mqa must be a SubmitQueueAdapter; the cast runs before the empty-list check, so this
		// holds even for an empty list.
		SubmitQueueAdapter adapter = (SubmitQueueAdapter)mqa;
		if(list == null || list.size() == 0) return;
		for(IEntity obj : list){
			Submit submit = (Submit)obj;
			List<String> parts = global.splitSM(submit.getCont());
			for(String part : parts){
				try{
					// A clone per part carries that part's text while keeping the other submit
					// fields.
					Submit partSubmit = (Submit)submit.clone();
					partSubmit.setCont(part);
					// The response is tied to the adapter's current sid value and to the part
					// clone.
					Resp resp = new Resp(adapter.getSid().current(), partSubmit);
					resp.setRespStatus((byte)2);
					resp.setMsgID(partSubmit.sid() + "");
					resp.setRespRecvTime(Timestamp.nowLxt());
					adapter.pushError(resp);
				}catch(Exception e){
					if(gc.getLogger().isErrorEnabled()){
						gc.getLogger().error("", e);
					}
				}
			}
		}
	}

	public static void submitToResp(GatewayConfig gc, List<IEntity> list, int status, 
			AbstractMsgQueueAdapter mqa) throws Exception{
		Global global = gc.getGlobal();
		if(list == null || list.size() == 0) return;
		for(IEntity obj : list){
			Submit submit = (Submit)obj;
			List<String> parts = global.splitSM(submit.getCont());
			//直接更新状态
			updateSubmit(submit.sid(), mqa.getHub(), parts.size());
		}
	}
	
	public static void submitToResp(GatewayConfig gc, IEntity obj, int status,
			AbstractMsgQueueAdapter mqa) throws Exception{
		Global global = gc.getGlobal();
		if(obj == null) return;
		Submit submit = (Submit)obj;
		List<String> parts = global.splitSM(submit.getCont());
		//直接更新状态
		updateSubmit(submit.sid(), mqa.getHub(), parts.size());
	}
	
	/**
	 * Builds a visitor with the three set flags, the split count, the current time and proc 0,
	 * then hands it to the hub for the submit with this sid.
	 */
	private static void updateSubmit(long submitSid, IHub hub, int splitCount) {
		CoreVisitor submitCv = new CoreVisitor();
		submitCv.setSetFlag(new int[]{
				1024,
				2048,
				512
		});
		submitCv.splitCount(splitCount);
		submitCv.times(Timestamp.nowLxt());
		submitCv.proc((short)0);
		hub.accept(submitSid, submitCv, 1, false);
	}
	
	/**
	 * Times 10 million String.valueOf calls on Long.MAX_VALUE and prints the elapsed milliseconds.
	 */
	public static void main(String[] a){
		long l = Long.MAX_VALUE;
		long begin = System.currentTimeMillis();
		for(int i = 0; i < 10000000; i++){
			String.valueOf(l);
		}
		System.out.println(System.currentTimeMillis() - begin);
	}
}
