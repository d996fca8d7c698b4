/*
 * Finds the local file of a download by looking only at the first resource of the DownloadTask and
 * returning its local path unless blank.
 */
package com.nd.hy.android.edu.study.commune.view.util;

import com.nd.hy.android.commune.data.utils.StringUtil;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;

import java.io.File;
import java.util.List;

public class VideoHelperUtil {



    public static String getVideoPath(DownloadTask downloadTask) {
        List<DownloadResource> downloadResourceList = downloadTask.getResources();
        if (downloadResourceList!=null&&downloadResourceList.size()>0) {
            DownloadResource downloadResource = downloadResourceList.get(0);
            if (!StringUtil.isBlank(downloadResource.getLocalPath())) {
                return downloadResource.getLocalPath();
            }
        }
        return null;
    }

    public static boolean isFileExist(DownloadTask downloadTask) {
        String path = getVideoPath(downloadTask);
        // A task with no resources or a blank path counts as missing; otherwise the file must
        // exist on disk.
        return path!=null&& new File(path).exists();
    }
}
