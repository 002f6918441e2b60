/*
 * Saves and loads single Java-serialized objects, either in the app's private file area through a
 * Context or at a full file path. Each save method has a matching load method that takes the same
 * name or path. The four save and load methods wrap any failure in a plain Exception whose cause
 * is the original. Their streams are released in finally blocks through close.
 */
package com.solvanix.android.market;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializeUtil {

	/**
	 * Serializes into memory first and only then opens the private file, so if writeObject throws,
	 * the file is never opened; MODE_PRIVATE replaces any earlier content under that name.
	 */
	public static void serialized(Context context, String fileName, Object toSaveObject) throws Exception {
		ObjectOutputStream objectOutStream = null;
		FileOutputStream fos = null;
		try {
			// write object into an in-memory buffer
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
	        objectOutStream = new ObjectOutputStream(byteStream);
	        objectOutStream.writeObject(  toSaveObject );

	        /// extract object as byte
	        byte[] bytes = byteStream.toByteArray();

			fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(bytes);
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			close(null, fos);
			close(null, objectOutStream);
		}
	}
	
	/**
	 * Reads back one object stored by serialized under the same fileName; a missing file surfaces
	 * as a wrapped FileNotFoundException, and the caller must cast the result.
	 */
	public static Object deserialized(Context context, String fileName) throws Exception {
		ObjectInputStream objectInputStream = null;
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(fileName);
			objectInputStream = new ObjectInputStream(fis);
			return  objectInputStream.readObject();
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			// The file stream is closed too, since a bad header leaves no object stream to close.
			close(objectInputStream, null);
			close(fis, null);
		}
	}
	
	/**
	 *  
	 * @return true if file is deleted else false.
	 */
	public static boolean removeSerializedObject(Context context, String fileName) {
		return  context.deleteFile(fileName);
	}
	
	
	/**
	 * Writes straight to the path with no in-memory buffer; closing the object stream in finally
	 * also closes the FileOutputStream it wraps.
	 */
	public static void serializedInExtrenalStorage(Object object, String fullFilePath) throws Exception {
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(fullFilePath));
			oos.writeObject(object);
			oos.flush();
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			close(null, oos);
		}
	}
	
	public static Object deserializedFromExtrenalStorage(String fullFilePath) throws Exception {
		ObjectInputStream ois = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(fullFilePath);
			ois = new ObjectInputStream(fis);
			return  ois.readObject();
		} catch (Exception e) {
			throw new Exception(e);
		} finally {
			close(ois, null);
			close(fis, null);
		}
	}
	

	/**
	 * Closes whichever stream is non-null; close failures are only printed, so they never replace
	 * the returned object or an exception already being thrown.
	 */
	private static void close(InputStream is, OutputStream os) 

	   {
	      if (is != null)
	      {
	         try { is.close(); }
	         catch (IOException e) { e.printStackTrace(); }
	      }      
	      if (os != null)
	      {
	         try { os.close(); }
	         catch (IOException e) { e.printStackTrace(); }
	      }
	   } 
}
