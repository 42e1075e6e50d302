/*
 * Sends one multipart/form-data POST over HttpURLConnection. Each params entry becomes a text
 * part, an existing file becomes one more part, and a closing boundary ends the body. The response
 * is read back as UTF-8 text and returned. Codes of 400 and above raise IOException after the
 * error body is read and the connection closed.
 */
package com.zenvania.android.ui.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * multipart/form-data 上传:表单字段 + 可选的一个文件,返回服务器的应答文本
 */
public class UploadFile {
	private static final String BOUNDARY = "----pregnancyFormBoundary";
	private static final String CRLF = "\r\n";

	public static String uploadForm(Map<String, String> params, String fileField, File file, String newFileName,
			String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("POST");
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		if (params != null)
			for (Map.Entry<String, String> e : params.entrySet()) {
				out.write(("--" + BOUNDARY + CRLF + "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + CRLF
						+ CRLF).getBytes("UTF-8"));
				// String.valueOf writes a null value as the text null rather than failing.
				out.write(String.valueOf(e.getValue()).getBytes("UTF-8"));
				out.write(CRLF.getBytes("UTF-8"));
			}
		// A null or missing file is skipped, so the request still goes out with only the text
		// fields.
		if (file != null && file.exists()) {
			String name = newFileName != null ? newFileName : file.getName();
			out.write(("--" + BOUNDARY + CRLF + "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\""
					+ name + "\"" + CRLF + "Content-Type: application/octet-stream" + CRLF + CRLF).getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			try {
				byte[] buf = new byte[8192];
				// Copies in 8K chunks; read returns -1 at end of file, which ends the loop.
				for (int n; (n = in.read(buf)) > 0;)
					out.write(buf, 0, n);
			} catch (IOException e) {
				conn.disconnect();
				throw e;
			} finally {
				in.close();
			}
			out.write(CRLF.getBytes("UTF-8"));
		}
		out.write(("--" + BOUNDARY + "--" + CRLF).getBytes("UTF-8"));
		out.flush();
		out.close();
		int code = conn.getResponseCode();
		// Error responses come from getErrorStream, which may be null, hence the check below.
		InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			try {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;)
					body.write(buf, 0, n);
			} finally {
				in.close();
			}
		}
		conn.disconnect();
		if (code >= 400)
			throw new IOException("HTTP " + code);
		return body.toString("UTF-8");
	}
}
