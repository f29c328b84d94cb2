/*
 * Generates message IDs. getMsgId packs the current MMddHHmmss time, a zero gateway field and a
 * per-second counter into 8 bytes, and getCmppMsgId unpacks those bytes into a 20-digit decimal
 * string; msgString chains the two. The time string and the counter are static, so every instance
 * draws from one shared sequence.
 */
package com.landerex.util;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class MsgIdUtil
{
	private static String curTime = "";
	private static AtomicInteger seqid = new AtomicInteger(0);
	private static synchronized byte[] getMsgId() {
		String currDateTimeString = DateTimeUtil.getCurrDateTimeString("MMddHHmmss");
		String strMsgId = "";
		// The counter restarts at 0 in each new second and counts up within one; the method is
		// synchronized on the class, so two threads never read the same count.
		if(currDateTimeString.equalsIgnoreCase(curTime)) 
			seqid.getAndIncrement();
		else {
			curTime = currDateTimeString;
			seqid.set(0);
		}
        // Bit layout, high to low: month 4, day 5, hour 5, minute 6, second 6, gateway 22,
        // sequence 16, 64 bits in all. Each field is zero-padded and cut to its width, e.g.
        // "1015093005" gives 1010 01111 01001 011110 000101.
        String s = Integer.toBinaryString(Integer.parseInt(currDateTimeString.substring(0,2)));
        s="0000"+s;
        strMsgId += s.substring(s.length()-4,s.length());
        
        s = Integer.toBinaryString(Integer.parseInt(currDateTimeString.substring(2,4)));
        s="00000"+s;
        strMsgId += s.substring(s.length()-5,s.length());
        
        s = Integer.toBinaryString(Integer.parseInt(currDateTimeString.substring(4,6)));
        s="00000"+s;
        strMsgId += s.substring(s.length()-5,s.length());
        
        s = Integer.toBinaryString(Integer.parseInt(currDateTimeString.substring(6,8)));
        s="000000"+s;
        strMsgId += s.substring(s.length()-6,s.length());
        
        s = Integer.toBinaryString(Integer.parseInt(currDateTimeString.substring(8,10)));
        s="000000"+s;
        strMsgId += s.substring(s.length()-6,s.length());
        
        strMsgId += "0000000000000000000000"; //网关号
        
        // Only the low 16 bits of the counter are kept, so count 65536 in one second yields the
        // same bits as count 0.
        s = Integer.toBinaryString(seqid.get());
        s="0000000000000000"+s;
        strMsgId += s.substring(s.length()-16,s.length());
        
        
        byte[] b = new byte[8];
        // The 64-character bit string is cut into eight groups of 8, each parsed as base 2; the
        // byte cast keeps values 128 to 255 as negative bytes with the same bits.
        for(int i=0;i<strMsgId.length();i+=8){
        	b[i/8] = (byte) Integer.parseInt(strMsgId.substring(i,i+8),2);
        }
        return b;
    }
    
	/**
	 * Fields straddle byte boundaries, so after taking the high bits of a byte the position steps
	 * back one to read that byte's low bits for the next field: month is byte 0's high nibble, day
	 * is its low nibble joined with byte 1's top bit, and so on.
	 */
	private String getCmppMsgId(ByteBuffer buf){
        String sequenceNo = ""; 
        String month = "";
        String day = "";
        String hour = "";
        String minute = "";
        String second = "";
        String gatewayNo = ""; 
        int s=0;
        s|=(0xf0 & buf.get());
        s>>=4;
        month = String.valueOf(s);
        buf.position(buf.position()-1);       
        s=0;
        s|=(0xf & buf.get());
        s<<=1;
        s|=((0x80 & buf.get())>>7);
        day = String.valueOf(s);
        buf.position(buf.position()-1);
        s=0;
        s|=(0x7c & buf.get());
        s>>=2;
        hour = String.valueOf(s);
        buf.position(buf.position()-1);
        s=0;
        s|=(0x3 & buf.get());
        s<<=4;
        s|=((0xf0 & buf.get())>>4);
        minute = String.valueOf(s);
        buf.position(buf.position()-1);
        s=0;
        s|=(0xf & buf.get());
        s<<=2;
        s|=((0xc0 & buf.get())>>6);
        second = String.valueOf(s);
        buf.position(buf.position()-1);
        //gateWayNo
        s=0;
        s|=(0x3f & buf.get());
        s<<=8;
        s|=(0xff & buf.get());
        s<<=8;
        s|=(0xff & buf.get());
        gatewayNo = String.valueOf(s);
        // getMsgId always writes gateway 0, which pads to "00000".
        if(gatewayNo.length()==4)
        	gatewayNo = "0" + gatewayNo;
        else if(gatewayNo.length()==3)
        	gatewayNo = "00" + gatewayNo;
    	else if(gatewayNo.length()==2)
        	gatewayNo = "000" + gatewayNo;
    	else if(gatewayNo.length()==1)
        	gatewayNo = "0000" + gatewayNo;
        //sequenceNo
        s=0;
        s|=(0xff & buf.get());
        s<<=8;
        s|=(0xff & buf.get());
        sequenceNo = String.valueOf(s);
        if(sequenceNo.length()==4)
        	sequenceNo = "0" + sequenceNo;
        else if(sequenceNo.length()==3)
        	sequenceNo = "00" + sequenceNo;
    	else if(sequenceNo.length()==2)
        	sequenceNo = "000" + sequenceNo;
    	else if(sequenceNo.length()==1)
        	sequenceNo = "0000" + sequenceNo;
        //组合所有数值  
    	if(month.length()<2) month = "0" + month;
    	if(day.length()  <2) day   = "0" + day;
    	if(hour.length() <2) hour  = "0" + hour;
    	if(minute.length()<2)minute= "0" + minute;
    	if(second.length()<2)second= "0" + second;
        StringBuffer sb = new StringBuffer();
        // Ten time digits, five gateway digits, five sequence digits, e.g. "10150930050000000003"
        // for the fourth ID in that second.
        sb.append(month).append(day).append(hour).append(minute).append(second).append(gatewayNo).append(sequenceNo);
        return sb.toString();
    }
    
    public static void main(String[] arg){
    	MsgIdUtil a;
    	for(int i=0;i<10;i++){
    		a = new MsgIdUtil();
    		System.out.println(a.msgString());
    	}
    }
    
    public String msgString(){
        byte msgId[] = getMsgId();
        ByteBuffer byteBuff = ByteBuffer.wrap(msgId);
        return getCmppMsgId(byteBuff);
    }
}
