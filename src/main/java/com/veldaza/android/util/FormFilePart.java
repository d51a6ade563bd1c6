/*
 * Holds one file part of a multipart form upload: the form field name, the file name to send, a
 * content type that stays application/octet-stream when null is passed, and the data as either an
 * input stream opened on a File or a byte array.
 */
package com.veldaza.android.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FormFilePart {
	private File file;

	private InputStream stream;

	private byte[] bytes;

	private String fieldName;

	private String fileName;

	private String contentType = "application/octet-stream"; // 内容类型

	/** 指定上传文件 */
	public FormFilePart(String name, File file, String filename,
			String contentType) {

		this.fieldName = name;
		this.fileName = filename;
		this.file = file;
		try {
			// The stream is opened here and this class never closes it; if the file cannot be
			// opened, the exception is printed and stream stays null.
			this.stream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		}
		if (contentType != null)
			this.contentType = contentType;
	}

	public FormFilePart(String name, byte[] bytes, String filename,
			String contentType) {
		// With this constructor, file and stream stay null and only bytes holds the data.
		this.bytes = bytes;
		this.fieldName = name;
		this.fileName = filename;
		if (contentType != null)
			this.contentType = contentType;
	}

	public File getFile() {
		return file;
	}

	public InputStream getStream() {
		return stream;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
}
