/*
 * Provides two independent static file helpers. copyfile copies one file into a directory under
 * its own name; it logs each chunk and only logs failures. zipFile writes one regular file as a
 * single entry into a new zip archive.
 */
package com.symelin.upgradelibrary.upgrade;

import com.vo.symelin.sdk0.log.YunLogUtil;
import com.vo.symelin.sdk0.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressZip {
	private static final int BUFF_SIZE = 1024 * 1024; // 1M

	/**
	 * toPath is joined to the file name with no separator added, so it must end with one. A
	 * missing source file is skipped silently, and exceptions are logged, never thrown.
	 */
	public static void copyfile(String fromFile, String toPath) {
		YunLogUtil.d("开始复制文件");

		try {

			if (new File(fromFile).exists()) {// 文件存在时
				FileInputStream fis = new FileInputStream(fromFile);// 读入原文件

				String fileName = StringUtil.getFilePathName(fromFile);
				YunLogUtil.d("fileName>>>>-------------.>>>>" + fileName);
				File newfile = new File(toPath + fileName);
				if (newfile.exists()) {
					YunLogUtil.d("newfile-----exists------------->>>>");
					// An existing target is deleted first, so the copy always replaces it rather
					// than appending.
					newfile.delete();
				}
				FileOutputStream fs = new FileOutputStream(toPath + fileName);
				YunLogUtil.d("fs");
				byte[] buffer = new byte[8192];
				YunLogUtil.d("buffer");
				int byteread = 0;// 读取的字节数
				int filesize = 0;
				while ((byteread = fis.read(buffer)) != -1) {
					filesize += byteread;
					YunLogUtil.d("字节数 文件大小" + filesize);
					fs.write(buffer, 0, byteread);
				}
				fis.close();
				fs.close();
			}
		} catch (Exception e) {
			YunLogUtil.e("复制文件操作出错" + e.getMessage(), e);
			e.printStackTrace();
		}
	}

	/**
	 * zipoutDir is the archive file that gets created, not a directory. If souFileOrDir is a
	 * directory, no entry is written and the result is an empty archive.
	 */
	public static void zipFile(File souFileOrDir, File zipoutDir,
			String parentDir) throws IOException {
		ZipOutputStream zipos = new ZipOutputStream(new BufferedOutputStream(
				new FileOutputStream(zipoutDir), BUFF_SIZE));
		// The entry name is parentDir plus a separator plus the file name. For example, parentDir
		// "logs" and file "a.txt" give "logs/a.txt" where the separator is "/". A blank parentDir
		// gives just "a.txt".
		String relativePath = parentDir
				+ ((parentDir.trim().length() == 0) ? "" : File.separator)
				+ souFileOrDir.getName();
		// The name is re-encoded as ISO-8859-1 bytes and then decoded as GB2312. Plain ASCII names
		// come through unchanged.
		String decodePath = new String(relativePath.getBytes("8859_1"),
				"GB2312");
		if (souFileOrDir.isFile()) {
			int bytesRead = 0;
			byte[] readContent = new byte[BUFF_SIZE];
			BufferedInputStream read = new BufferedInputStream(
					new FileInputStream(souFileOrDir), BUFF_SIZE);
			ZipEntry zipEntry = new ZipEntry(decodePath);
			zipos.putNextEntry(zipEntry);
			while ((bytesRead = read.read(readContent)) != -1) {
				zipos.write(readContent, 0, bytesRead);
			}
			read.close();
			zipos.flush();
			zipos.closeEntry();
		}
		zipos.close();
	}

	public static void main(String[] args) {
	}

}
