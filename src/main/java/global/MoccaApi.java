/*
 * Contract for uploading an image file with request data, reporting the result, progress and
 * errors through callbacks.
 */
package global;

import utils.UploadRescuePicEntity;

public interface MoccaApi {
	
	/**上传出险图片*/
	 void upLoadPic(String imagePath, UploadRescuePicEntity request, Response.Listener<BaseEntity>  listener,
				Response.ProgressListener progress, Response.ErrorListener errorListener);


}
