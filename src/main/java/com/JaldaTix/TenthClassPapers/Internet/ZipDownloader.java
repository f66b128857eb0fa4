/*
 * Downloads a zip archive from a URL into a ".UpToDates" folder under the app's external files
 * directory, extracts it into a folder of the same name, and then deletes the archive.
 * StartDownloading builds both paths and starts DownloadZipFile, which shows a progress dialog
 * with a Cancel button and streams the file while updating the dialog's progress bar. On success,
 * its onPostExecute starts UnzipTask, which extracts the entries on a background thread, closes
 * the dialog, deletes the zip and reports to the registered listener. The paths, dialog, progress
 * bar and running tasks are fields shared across these stages. setProgressDialogMsg must therefore
 * be called before StartDownloading, and the listener must be set before the tasks finish.
 */
package com.JaldaTix.TenthClassPapers.Internet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.JaldaTix.TenthClassPapers.MainActivity;
import com.JaldaTix.TenthClassPapers.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ZipDownloader {
	
	/**
	 * Called when the download-and-extract sequence ends; onError receives either the download
	 * exception's text or "Unziping Error!".
	 */
	public interface  OnCompleteZipDownloading{
		public  void onCompleteSuccessfuly();
		public  void onError(String error);
	}
	private Context mContext;
    private String mUrl;
    /**
     * Built by StartDownloading; ends with "/" and names the folder the archive is extracted into.
     */
    private String unziploaction_path;
    private String zipFile_path;
    private OnCompleteZipDownloading ondownloadinglistener;
    private String progressMsg;
    /**
     * Parent folder for both the downloaded zip and the extraction folder.
     */
    private File storage_file;
    private AlertDialog mProgressDialog;
    /**
     * Assigned only when showProgressDialog inflates the layout, and updated from the download
     * task's progress callback.
     */
    public ProgressBar progressBar;
    /**
     * Kept so the dialog's Cancel button can cancel the download that is running.
     */
    private DownloadZipFile downloadingTask;
    private UnzipTask unzipTask;
    
    public ZipDownloader(MainActivity mainActivity ){
    	 this.mContext=mainActivity;
    	 storage_file=new File(mainActivity.getExternalFilesDir(null), "/.UpToDates/");
    }
	/**
	 * Only the path_is_directly_exist == false branch goes on to download; true shows a toast and
	 * returns with nothing started.
	 */
	public void StartDownloading( String cloud_zip_url, boolean path_is_directly_exist, String dir_name) {
        this.mUrl=cloud_zip_url;
        if(path_is_directly_exist==false)
        {
        	// For example, dir_name "Maths Set" gives ".../.UpToDates/Maths Set/" here and
        	// ".../.UpToDates/Maths Set.zip" below; the replaceAll calls then strip every space in
        	// the full paths, giving ".../MathsSet/" and ".../MathsSet.zip".
        	this.unziploaction_path= storage_file + "/"+dir_name+"/";
	   		System.out.println("path=="+unziploaction_path);
	   		this.zipFile_path=storage_file +"/"+dir_name+".zip";
	   		System.out.println("pathz=="+zipFile_path);
        }
       
        else
        {
        	Toast.makeText(mContext, "doesn't enter to here", Toast.LENGTH_LONG).show();
        	return;
        }

   		this.unziploaction_path= this.unziploaction_path.replaceAll(" ","");
   		this.zipFile_path = this.zipFile_path.replaceAll(" ","");
   		// mkdirs also creates the ".UpToDates" parent, which has to exist before the download can
   		// open its FileOutputStream on the zip path.
   		createdir(this.unziploaction_path);
   		 
       	downloadingTask =   new DownloadZipFile();
       	// The AsyncTask callbacks run on the main thread, while doInBackground runs on a worker
       	// thread.
       	downloadingTask.execute();
	
		}
    
    public void setOnCompleteDownloading( OnCompleteZipDownloading downloadinglistener){
		this.ondownloadinglistener = downloadinglistener;
	}

	/**
	 * mkdirs creates any missing parents; its result is ignored.
	 */
	private void createdir(String path) {
		
		File file =new File(path);
		if(!file.exists()){
				file.mkdirs();
			}
	}
	
	public void setProgressDialogMsg(String progressMsg){
        this.progressMsg=progressMsg;
    }

    /**
     * setCancelable(false) keeps the back key and outside touches from closing the dialog, so when
     * cancelable is true the Cancel button is the only way to stop the download.
     */
    private void showProgressDialog(final String progressMsg, boolean cancelable) {
        LayoutInflater layoutInflater = 
	      	       (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	     // The layout must contain a view with id progressBar, because both tasks update it.
	     final View popupView = layoutInflater.inflate(R.layout.layout_loading_dialog, null); 
	     progressBar = popupView.findViewById(R.id.progressBar);
	     
	     mProgressDialog = new AlertDialog.Builder(mContext).create();
	     
	     mProgressDialog.setView(popupView);
	     mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Downloading in Progress");
        mProgressDialog.setMessage(progressMsg);
        
        
        
       if(cancelable==true)
       {
           mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                   new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int which) {
                   if(downloadingTask!=null)
                   {
                       // cancel(true) interrupts the worker thread; onCancelled then runs instead
                       // of onPostExecute, deleting the partial zip without calling the listener.
                       downloadingTask.cancel(true);
                       
                   }
                   dialog.cancel();
                   dialog.dismiss();                                 
                   

               }
           });
       }
       
       
       mProgressDialog.show();

    }

    private void CancelProgressDialog()
    {
        // Does nothing when no dialog was ever built or when it is already closed.
        if(mProgressDialog!=null && mProgressDialog.isShowing())
        {
            mProgressDialog.cancel();
            mProgressDialog.dismiss();
        }
    }

    private class DownloadZipFile extends AsyncTask<String, String, String> {

        //before start downloading Stage
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
          
            //calling method to show the Progress Dialog Box
        	showProgressDialog(progressMsg,true);

        }

        // Downloading Stage
        @Override
        protected String doInBackground(String... aurl) {
            int count;
            try {
            	 // The URL comes from mUrl; the aurl varargs are not used.
            	 URL url = new URL(mUrl);
                 URLConnection conection = url.openConnection();
                 conection.connect();
                 // getting file length
                 int lenghtOfFile = conection.getContentLength();
                 // input stream to read file - with 8k buffer
                 InputStream input = new BufferedInputStream(url.openStream(), 8192);
                 // Output stream to write file
                 OutputStream output = new FileOutputStream(zipFile_path);
                 byte data[] = new byte[1024];
                 long total = 0;
                 while ((count = input.read(data)) != -1) {
                     total += count;
                     // publishing the progress....
                     // After this onProgressUpdate will be called
                     publishProgress(""+(int)((total*100)/lenghtOfFile));
                     // writing data to file
                     output.write(data, 0, count);
                 }
                 output.close();
                 // closing streams
                 input.close();
                 // "done" is the success marker that onPostExecute checks; any other result is the
                 // exception's text.
                 return "done";
  
                 
            } catch (Exception e) {
                return e.toString();
            }

        }

        // get the progress and update progress bar
        @Override
        protected void onProgressUpdate(String... progress) {
            // Runs on the main thread and parses the percentage string published by
            // doInBackground.
            progressBar.setProgress(Integer.parseInt(progress[0]));
        }
        
        //called after finishing downloading
        @Override
        protected void onPostExecute(String result) {
        	if(result!=null && result.equalsIgnoreCase("done"))
        	{
        		
        		try {
					// Only waitForFinish (true), mode 3 and the target folder are stored; the
					// first two booleans are ignored. With these values, onPostExecute closes the
					// dialog. The constructor throws FileNotFoundException because the zipStream
					// field initializer opens the zip file.
					unzipTask = new UnzipTask(false, false, true,3,new File(unziploaction_path));
					
					unzipTask.execute();
					
				} catch (FileNotFoundException e) {
					// If the zip cannot be opened, extraction never starts and the listener is not
					// called.
					e.printStackTrace();
				}
        		
        	}
        	
        	else
        	{
        		if(ondownloadinglistener!=null)
        		{
        			ondownloadinglistener.onError(result);
        		}
        	}
        }
        
        @Override
        protected void onCancelled() {
            // Removes the partly written zip so that an aborted download leaves no archive behind.
            deleteZipfile(zipFile_path);
            super.onCancelled();
            
        }

    }
    private void deleteZipfile( String filepath)
    {
        File file = new File(filepath);
        if(file.exists())
        {
        	file.delete();
        }
    }
	 private class UnzipTask
     extends    AsyncTask<Void, String, Boolean>
 		{
       boolean success = false;
       
     /**
      * Runs during construction, so the zip written by the download is opened on the main thread
      * before doInBackground starts.
      */
     final ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(new File(zipFile_path))));
     Boolean dismissDialog;
     
     File targetDir;
     
     int mode;
     
      
         UnzipTask(Boolean confirmTargetExists, Boolean confirmOverride, Boolean waitForFinish,int method,File files_path) throws FileNotFoundException
         {
        
             this.dismissDialog = waitForFinish;
             this.mode=method;
             this.targetDir=files_path;
          

         }
         @Override
         protected Boolean doInBackground(Void... params)
         {
        	 
        	 
        	 try
                {
                    final int buffer_size=8192;
                    byte[] bytes=new byte[buffer_size];
                    for(;;)
                    {
                    	
                        // getNextEntry moves the stream to the start of that entry's data; read
                        // then returns -1 at the end of the entry, which ends the inner copy loop.
                        ZipEntry entry=zipStream.getNextEntry();
                        if(entry==null)
                            break;
                       
                        final File file = new File(targetDir,entry.getName());
                        
                        
                        // For a file entry, its parent folder is the one that must exist before
                        // the file is written.
                        final File dir = entry.isDirectory() ? file: file.getParentFile();
                        final String canonicalPath = file.getCanonicalPath();

                        // reject entries that would be written outside the target directory
                        final String targetPath = targetDir.getCanonicalPath();
                        // For example, target /x/out with the entry "../a" resolves to /x/a, which
                        // fails both tests, so an IOException is thrown. It is caught below,
                        // success stays false, and the listener gets onError. Appending
                        // File.separator keeps a sibling folder such as /x/out2 from passing the
                        // prefix test.
                        if (!canonicalPath.equals(targetPath) && !canonicalPath.startsWith(targetPath + File.separator)) {
                            throw new IOException("Zip entry outside target directory: " + entry.getName());
                        }
                        
                      	 // The exception is thrown and caught on the spot, so a failed mkdirs only
                      	 // prints a stack trace and extraction goes on.
                      	 if (!dir.isDirectory() && !dir.mkdirs() && !canonicalPath.startsWith(dir.getName())){
                      		
                       	try {
								throw new FileNotFoundException("Failed to ensure directory: " +  dir.getAbsolutePath());
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							}
                      	    }
                      	 
                      	 if(entry.isDirectory()==false)
                      		 {
                               FileOutputStream fout=new FileOutputStream(file);
                              try
                              {
                                  for(;;)
                                  {
                                      int count=zipStream.read(bytes);
                                      if(count==-1)
                                          break;
                                      fout.write(bytes, 0, count);
                                  }
                              }
                              finally
                              {
                                  // Closes each output file even when a read or write fails
                                  // partway through.
                                  fout.close();
                              }
                      		 }
                      	 
                      
                    }
                    // Reached only when every entry was extracted without an exception.
                    success = true;
                }
              	 
              	 catch(Exception ex)
                {
              		 ex.printStackTrace();
                }
              finally
                {
              	  try
              	  {
              		  // Closes the zip stream whether extraction succeeded or failed.
              		  zipStream.close();
              	  }
              	  catch(IOException e)
              	  {
              		  e.printStackTrace();
              	  }
                }
           
         		return success;
        
   

         }

         @Override
         protected void onPreExecute()
         {
             super.onPreExecute();
            
         }
         
         @Override 
	 	    protected void onProgressUpdate(String... values) {
	        	 progressBar.setProgress(Integer.parseInt(values[0]));
	 	    }
  
         

         @Override
         protected void onPostExecute(Boolean result)
         {
             // With the values passed from onPostExecute (true, mode 3), the progress dialog is
             // closed here.
             if(this.dismissDialog)
             {
                 if(this.mode!=1)
                 {
                	 CancelProgressDialog();
                 }
             }
            // The zip is deleted whether or not extraction succeeded.
            deleteZipfile(zipFile_path);
            if(ondownloadinglistener!=null)
          	{
            	if(result)
            		ondownloadinglistener.onCompleteSuccessfuly();
            	else
            		ondownloadinglistener.onError("Unziping Error!");
          	}
         }
       }
	 
	 private void unzipEntry(ZipFile zipfile, ZipEntry entry, String outputDir) throws IOException {
     	
         if (entry.isDirectory()) {
             createDir(new File(outputDir, entry.getName()));
             return;
         }

         File outputFile = new File(outputDir, entry.getName());
         if (!outputFile.getParentFile().exists()) {
             createDir(outputFile.getParentFile());
         }

         BufferedInputStream inputStream = new BufferedInputStream(zipfile.getInputStream(entry));
         BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));

         outputStream.flush();
         outputStream.close();
         inputStream.close();

     }	 
	 
	/**
	 * Returns quietly when the folder already exists or mkdirs creates it; otherwise it throws a
	 * RuntimeException naming the path, unlike createdir, which ignores failure.
	 */
	private void createDir(File dir) {
		
        if (dir.exists()) {
            return; // this dir exists
        }
        if (dir.mkdirs()) {
            return; // make sure dir has beeen created
        }
        throw new RuntimeException("Can not create dir " + dir);
    }
	 
    private boolean isSdAvailable() {
        return Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED);
    }

}
