/*
 * Gson-mapped guide entry: imageUrl comes from the server JSON, and DownLoadUtils sets imagePath
 * only after an image file was written.
 */
package com.leon.base.model;

import com.google.gson.annotations.SerializedName;

//引导页
public class Guide {
    //图片地址（服务端返回, 相对地址时拼接 server_url）
    @SerializedName("image_url")
    private String imageUrl;
    //图片保存路径
    @SerializedName("image_path")
    private String imagePath;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
