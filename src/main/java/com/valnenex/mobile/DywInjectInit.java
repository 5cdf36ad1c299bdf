/*
 * Loads extra dex code into the app. init copies the bundled dex asset folder into internal
 * storage; once the copy succeeds, it hands the folder to DywFixDexUtils and sets the
 * valnenex_hotfix_open preference. downlaodFile saves a URL to a file on a background thread while
 * the caller polls a shared volatile flag for up to three seconds.
 */
package com.valnenex.mobile;

import android.content.Context;
import android.util.Log;

import com.valnenex.mobile.utils.FileUtils;
import com.valnenex.mobile.utils.ImageUtils;
import com.valnenex.statistics.util.DywFixDexUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DywInjectInit {
	/**
	 * Set by the download thread and polled by downlaodFile; all calls share it, and each call
	 * first resets it to false.
	 */
	static volatile Boolean downLoad = false;
	public static final String DEX_DIR = "odex";
    public static void init(final Context context){
    	Log.i("FIX", "fixed下载");

        final File dexPath = new File(context.getFilesDir()+"/assets_classes");
        // Loading and the preference happen only in onSuccess, so a failed copy leaves both
        // undone.
        FileUtils.getInstance(context).copyAssetsToSD("dex" , dexPath.getAbsolutePath()).setFileOperateCallback(new FileUtils.FileOperateCallback() {
			
			@Override
			public void onSuccess() {
				Log.i("FIX","外部加载dex！success");
				
				DywFixDexUtils.loadFixedDex(context,dexPath);
				ImageUtils.setSharePreferences(context, "valnenex_hotfix_open", true);
				}
			
			@Override
			public void onFailed(String error) {
			}
		});
    }


    /**
     * Blocks the caller in 10 ms sleeps until the flag is true or 3000 ms pass; a slower download
     * keeps running, but this returns false.
     */
    public static  boolean downlaodFile(final String urlStr,final String path,final String fileName) {
        downLoad = false;
        new Thread(new Runnable() {
			public void run() {
		  FileOutputStream fos = null;
		  InputStream is = null;
		  boolean done = false;
		  try {
		   URL url = new URL(urlStr);
		   HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		   String pathName = path+"/"+fileName;
		   File file = new File(pathName);
		   is= conn.getInputStream();
		   System.out.println("FIXpathName:"+pathName);
		   // Any old file at the path is removed first, so a new copy replaces it.
		   if(file.exists()){
		    System.out.println("exits");
		    file.delete();
		       }
		   File fileTo = new File(path);
		   if(!fileTo.exists())
		    fileTo.mkdir();
		   file.createNewFile();
		   fos = new FileOutputStream(file);
		   byte[] buf = new byte[1024];
		   int ch =-1;
		   while((ch = is.read(buf)) != -1){
		    fos.write(buf,0,ch);
		   }
		   fos.flush();
		   done = true;
		  } catch (MalformedURLException e) {
		   e.printStackTrace();
		  }catch(IOException e){
		   e.printStackTrace();
		  }finally{
		   try {
		    if (fos != null) {
		     fos.close();
		     // The flag is set only after the output stream closes, so a failure before the stream
		     // opened leaves it false.
		     downLoad = done;
		     System.out.println(done ? "success" : "fail");
		    }
		    if (is != null) {
		     is.close();
		    }
		   } catch (IOException e) {
		    System.out.println("fail");
		    e.printStackTrace();
		   }

		  }

			}
        }).start();


     
        long startT = System.currentTimeMillis();
        while(!downLoad&&(System.currentTimeMillis()-startT)<3000){
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        	
        }
        return downLoad;
       
    }

}
