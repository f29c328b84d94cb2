/*
 * Splits a short-message text into numbered parts: splitSMString cuts by character count,
 * splitSMByte cuts by GBK byte count without breaking a double-byte character. Text within
 * smLength characters, or smLength*2 bytes, comes back as one unlabeled part; otherwise each part
 * is prefixed with smSplitType after getSMSplitType fills in the index and count markers.
 */
package com.landerex.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SMSplit {
	private int smLength = 70;
	private int smSplitLength = 65;
	private String smSplitType = "($m/$n)";
	/**
	 * The markers are regular expressions for replaceAll, so a literal $ must be escaped, as these
	 * defaults are.
	 */
	private String splitIndex = "\\$m";
	private String splitCount = "\\$n";

	public SMSplit(int smLength, int smSplitLength, String smSplitType, String splitIndex, String splitCount) throws Exception{
		if (smSplitType == null || smSplitType.trim().length() == 0)
			throw new Exception("content is error!");

		if (smLength <= 0) 
			throw new Exception("smLength is error!");
		if (smSplitLength <= 0) 
			throw new Exception("smSplitLength is error!");
		
		if (splitIndex == null || splitIndex.trim().length() == 0)
			throw new Exception("splitIndex is error!");

		if (splitCount == null || splitCount.trim().length() == 0)
			throw new Exception("splitCount is error!");
		
		if (smLength < smSplitLength)
			throw new Exception("than smSplitLength large smLength!");
		
		this.smLength = smLength;
		this.smSplitLength = smSplitLength;
		this.smSplitType = smSplitType;
		this.splitIndex = splitIndex;
		this.splitCount = splitCount;
	}

	public SMSplit(int smLength, int smSplitLength, String smSplitType) throws Exception{
		if (smSplitType == null || smSplitType.trim().length() == 0)
			throw new Exception("content is error!");

		if (smLength <= 0) 
			throw new Exception("smLength is error!");
		if (smSplitLength <= 0) 
			throw new Exception("smSplitLength is error!");
		
		if (smLength < smSplitLength)
			throw new Exception("than smSplitLength large smLength!");
		
		this.smLength = smLength;
		this.smSplitLength = smSplitLength;
		this.smSplitType = smSplitType;
	}
	
	public List<String> splitSMString(String content) throws Exception {
		if (content == null || content.trim().length() == 0)
			throw new Exception("content is error!");
		
		if (smLength <= 0) 
			throw new Exception("smLength is error!");
		if (smSplitLength <= 0) 
			throw new Exception("smSplitLength is error!");
		
		List<String> content_list = new ArrayList<String>(0);

		if (content != null && content.length() > 0
				&& content.length() <= smLength) {
			content_list.add(content);
			return content_list;
		}
		
		if (smSplitType.indexOf(splitIndex) < 0 && smSplitType.indexOf(splitCount) < 0
				&& (smSplitType == null || smSplitType.trim().length() == 0)) 
			throw new Exception("smSplitType is error!");
		
		String splitType = "";
		int index = 0;
		int begin = 0;
		int end = 0;
		int length = content.length();
		// Part count is length divided by smSplitLength, rounded up: main's 9 characters with
		// smSplitLength 3 give 3 parts, "1/31二3", "2/3四5六" and "3/37八9".
		int smCount = length / smSplitLength;
		if (length % smSplitLength > 0) {
			smCount++;
		}
		while (end < length) {
			end += smSplitLength;
			if (end > length) {
				end = length;
			}
			// The label goes in front of the slice, so a part holds up to smSplitLength characters
			// plus the label's length.
			String subcontent = content.substring(begin, end);
			index++;
			splitType = getSMSplitType(String.valueOf(index), String
					.valueOf(smCount));
			content_list.add(splitType + subcontent);
			begin = end;
		}
		return content_list;
	}
	

	/**
	 * Replacement values are plain decimal digits, so they hold no $ or backslash that replaceAll
	 * would treat specially.
	 */
	private String getSMSplitType(String index, String count) {
		return smSplitType.replaceAll(splitIndex, index).replaceAll(splitCount,
				count);
	}

	public List<String> splitSMByte(String content) throws Exception {
		if (content == null || content.trim().length() == 0)
			throw new Exception("content is error!");
		
		if (smLength <= 0) 
			throw new Exception("smLength is error!");
		if (smSplitLength <= 0) 
			throw new Exception("smSplitLength is error!");
		
		
		// Sizes are in GBK bytes with both limits doubled, so a Chinese character counts as two
		// bytes and an ASCII character as one.
		byte[] byte_content = content.getBytes("GBK");
		List<String> content_list = new ArrayList<String>(0);
		if (byte_content != null && byte_content.length > 0
				&& byte_content.length <= smLength * 2) {
			content_list.add(content);
			return content_list;
		}
		if (smSplitType.indexOf(splitIndex) < 0 && smSplitType.indexOf(splitCount) < 0
				&& (smSplitType == null || smSplitType.trim().length() == 0)) 
			throw new Exception("smSplitType is error!");
		
			
		String splitType = "";
		int index = 0;
		int begin = 0;
		int end = 0;
		int length = byte_content.length;
		int smByteLength = smSplitLength * 2;
		while (end < length) {
			end += smByteLength;
			if (end > length) {
				end = length;
			}
			byte[] sub_byte_content = getSubByte(byte_content, begin, end);
			int i = 0, sbc_case_num = 0;
			// Counts bytes of double-byte characters in the chunk: a negative byte starts one and
			// the byte after it is taken with it. An odd total means the chunk's last byte is a
			// lead byte whose partner lies past end.
			for (i = 0; i < sub_byte_content.length; i++) {
				if (sub_byte_content[i] < 0) {
					sbc_case_num++; // 统计汉字
					// The second byte may be in the ASCII range; it belongs to this character.
					if (++i < sub_byte_content.length)
						sbc_case_num++;
				}
			}
			// 避免截断半个汉字
			if (sbc_case_num % 2 > 0)
				end--;
			
			// E.g. with smLength and smSplitLength 3 the chunk is 6 bytes; "a二三四" is 7 bytes, the
			// first chunk ends on the lead byte of 四, the count is 5, end drops to 5, and the
			// parts become "a二三" and "四".
			String subcontent = new String(byte_content, begin, end - begin,
					"GBK");

			content_list.add(subcontent);
			begin = end;
		}
		// Labels go on once the cuts are known, since pulling ends back for half characters can
		// add a part. Each part is prefixed with the template filled in, e.g. "($m/$n)" becomes
		// "(2/3)".
		for (index = 0; index < content_list.size(); index++) {
			splitType = getSMSplitType(String.valueOf(index + 1), String
					.valueOf(content_list.size()));
			content_list.set(index, splitType + content_list.get(index));
		}
		return content_list;
	}

	private byte[] getSubByte(byte[] content, int begin, int end) throws Exception {
		// Copies begin inclusive to end exclusive; an empty or out-of-range span throws instead of
		// returning an empty array.
		if (begin >= end) 
			throw new Exception("getSubByte begin too big");
		if (content.length < end){
			throw new Exception("getSubByte end too big");
		}
			
		byte[] b = new byte[end - begin];
		int index = 0;
		for (int i = begin; i < end; i++) {
			b[index++] = content[i];
		}
		return b;
	}

	public static void main(String[] args) {
	    try{
	    	SMSplit split = new SMSplit(5, 3, "$m/$n");
	    	List<String> list = split.splitSMString("1二3四5六7八9");
	    	Iterator<String> i = list.iterator();
	        while (i.hasNext()) {
	        	String content = i.next();
	        	System.out.println(content);
	        }
	    }
	    catch(Exception e){
	    	e.printStackTrace();
	    }
	}
}
