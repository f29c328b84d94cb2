package com.landerex.util;

import java.io.File;

public class FileUtils {
	/**
	 * @功能:创建目录
	 * @param Path 目录路径
	 * @throws Exception
	 * @return 返回创建好的目录路径
	 */
	public static String createDirectory(String Path) throws Exception
	{
			File file= new File(Path);
			// An existing path is left alone; mkdir creates only the last level, so a missing
			// parent makes it print false and still return the path.
			if(!file.exists())
            System.out.println("Mkdir : "+file.mkdir()+"  path : "+Path);
            return file.getAbsolutePath();  
	}
	
	/**
	 * @功能:移动文件,目标已存在时在文件名前加"0"直到不重名
	 * @param source 源文件路径
	 * @param target 目标文件路径
	 * @return 实际的目标路径,源文件不存在或移动失败时返回null
	 */
	public static String move(String source, String target) {
    	File srcfile = new File(source);
    	if(!srcfile.exists()) return null;
    	String tmpPath = target;
    	File tmpfile = new File(tmpPath);
    	// Each pass prefixes one more "0", so with "a.txt" and "0a.txt" present the file goes to
    	// "00a.txt".
    	while(tmpfile.exists()){
    		String filename = tmpfile.getName();
    		String filePath = tmpfile.getAbsoluteFile().getParentFile().toString();
    		tmpPath = filePath+File.separator+"0"+filename;
    		tmpfile = new File(tmpPath);
    	}
    	// A failed rename gives null, as a missing source does.
    	if(!srcfile.renameTo(tmpfile)) return null;
		return tmpPath;
    }	
	

	/**
	 * @param args
	 */
	public static void main(String[] args) {
		try{
			FileUtils.createDirectory("c:/temp");
		}
		catch(Exception e){
			e.printStackTrace();
		}

	}

}
