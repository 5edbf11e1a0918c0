/*
 * Checks whether any network is up and derives a local file name from a download URL.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

/**
 * 网络辅助类
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] allNetworkInfo = cm.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {//查询网络状态
                    // CONNECTING counts as connected, so this can return true before traffic is
                    // possible.
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED|| allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    

	public static String getFileNameFromUrl(String url){
		//若Url中的文件名称需要处理一下
    	int last=url.lastIndexOf('?');
    	String fileName;
    	if(last>1)
    	{
    		fileName=url.substring(url.lastIndexOf('/', last)+1, last);
    	}else{
    		fileName=url.substring(url.lastIndexOf('/')+1);
    	}
    	// A URL ending in '/' gives an empty name, so a random UUID followed by .apk is used.
    	if(fileName==null || "".equals(fileName.trim())){//自己生成一个
    		fileName=UUID.randomUUID()+".apk";
    	}
    	return fileName;
	}
	
}
