/*
 * Models one image or video tile in an editable media list: local path, uploaded URL, type, edit
 * mode, progress and upload state. It notifies data-binding observers when the URL or type
 * changes. The static helpers convert between forms: one splits a joined URL string into items,
 * one re-marks an existing list, getImagesStr joins uploaded URLs back into a string, and
 * isAllUploaded checks for http or https URLs. Items flagged isAddImage act as an add placeholder
 * and are skipped when joining and when checking uploads.
 */
package com.belviro.collect_library.comm.entity;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.google.gson.annotations.SerializedName;
import com.belviro.collect_library.BR;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HmCAdImageVo extends BaseObservable implements Serializable {
    /**
     * Defaults to IMAGE, so the constructors, which never set type, always produce image items.
     */
    private String type = IMAGE;
    private String localUrl = "";
    /**
     * Gson reads and writes this field under the JSON key "url" instead of the field name.
     */
    @SerializedName("url")
    private String netUrl = "";
    private String thumbnailUrl = "";
    private boolean isEditable;
    private long progress;//上传进度
    private String desc;
    /**
     * Starts at -1, the UNKOWNN value, until a helper or caller sets one of the three states
     * below.
     */
    private int uploadState = -1;
    private boolean isAddImage;
    public static final String IMAGE = "IMAGE";
    public static final String VIDEO = "VIDEO";
    public static final int IMAGE_INT = 1;
    public static final int VIDEO_INT = 2;
    public static final int UPLOADED = 0;
    public static final int UPLOADING = 1;
    public static final int UNUPLOAD = 2;
    public static final int UNKOWNN = -1;

    public HmCAdImageVo() {
    }

    public HmCAdImageVo(String localUrl, String netUrl, String desc, boolean isAddImage) {
        super();
        this.localUrl = localUrl;
        this.netUrl = netUrl;
        this.desc = desc;
        this.isAddImage = isAddImage;
    }

    public HmCAdImageVo(String localUrl, String netUrl, boolean isAddImage) {
        super();
        this.localUrl = localUrl;
        this.netUrl = netUrl;
        this.isAddImage = isAddImage;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    @Bindable
    public String getNetUrl() {
        return this.netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
        // Only netUrl and type fire change notifications, so views bound to other fields such as
        // localUrl or progress are not refreshed by their setters.
        this.notifyPropertyChanged(BR.netUrl);
    }

    public boolean isAddImage() {
        return isAddImage;
    }

    public void setAddImage(boolean addImage) {
        isAddImage = addImage;
    }

    @Bindable
    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
        this.notifyPropertyChanged(BR.type);
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }


    /**
     * images : 平台上url地址   seprartor : 分隔符   isEditable : View是否编辑状态
     */
    public static List<HmCAdImageVo> getAdImages(String images, String seprartor, boolean isEditable) {
        List<HmCAdImageVo> adImageVos = new ArrayList<>();
        if (images == null || images.isEmpty()) {
            return adImageVos;
        }
        // split reads seprartor as a regular expression, so a separator such as '|' or '.' is
        // matched as a pattern, not as a literal character.
        String[] imageArray = images.split(seprartor);
        // A string made only of separators, such as "," split on ",", yields an empty array
        // because split drops trailing empty strings.
        if (imageArray.length == 0) {
            return adImageVos;
        }
        for (int i = 0; i < imageArray.length; i++) {
            String imageStr = imageArray[i];
            // A leading or doubled separator leaves empty pieces, for example ",a.jpg" gives ""
            // and "a.jpg"; these are skipped so no blank item is created.
            if (imageStr.isEmpty()) {
                continue;
            }
            HmCAdImageVo adImageVo = new HmCAdImageVo();
            adImageVo.setNetUrl(imageStr);
            // The suffix check is case-sensitive, so "a.JPG" or "a.jpeg" is typed VIDEO, and only
            // a lowercase .jpg or .png suffix gives IMAGE.
            adImageVo.setType(imageStr.endsWith(".jpg") || imageStr.endsWith(".png") ? IMAGE : VIDEO);
            adImageVo.setUploadState(UPLOADED);
            adImageVo.setEditable(isEditable);
            adImageVos.add(adImageVo);
        }
        return adImageVos;
    }

    /**
     * images : 图片列表   isEditable : View是否编辑状态
     */
    public static List<HmCAdImageVo> getAdImages(List<HmCAdImageVo> images, boolean isEditable) {
        // Changes the passed items in place and returns a new list that holds the same objects, so
        // the caller's items are edited too.
        List<HmCAdImageVo> adImages = new ArrayList<>();
        if (images==null||images.size()==0){
            return adImages;
        }
        for (int i = 0; i < images.size(); i++) {
            HmCAdImageVo hmCAdImageVo = images.get(i);
            // Setting the type to its current value does not change it, but it fires the type
            // change notification again.
            hmCAdImageVo.setType(hmCAdImageVo.getType());
            // Only URLs starting with "http" are marked uploaded. The others keep whatever upload
            // state they already had.
            if(hmCAdImageVo.getNetUrl().startsWith("http")){
                hmCAdImageVo.setUploadState(UPLOADED);
            }
            hmCAdImageVo.setEditable(isEditable);
            adImages.add(hmCAdImageVo);
        }
        return adImages;
    }

    public static String getImagesStr(List<HmCAdImageVo> array, String substr) {
        String url = "";
        if (array == null || array.size() == 0) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        for (int i = 0; i < array.size(); i++) {
            if (!array.get(i).isAddImage) {
                // Each kept URL is followed by the separator, so items "a" and "b" with "," build
                // "a,b,".
                builder.append(array.get(i).getNetUrl() + substr);
            }
        }
        // Cuts exactly one trailing character, which matches a one-character separator: "a,b,"
        // becomes "a,b". A list with only placeholders stays empty.
        url = builder.toString().length() > 0 ? builder.substring(0, builder.toString().length() - 1) : url;
        return url;
    }

    /**
     * 检测源文件是否都已经上传
     */
    public static boolean isAllUploaded(List<HmCAdImageVo> source) {
        // A null or empty list reports false, so an empty media list never counts as fully
        // uploaded.
        if (source == null || source.size() == 0) {
            return false;
        }
        boolean isUpLoad = true;
        for (HmCAdImageVo item : source) {
            // Placeholder tiles pass this check, so a list made only of placeholders returns true.
            if (item.netUrl.startsWith("http://")||item.netUrl.startsWith("https://")||item.isAddImage()){

            }else {
                return  false;
            }
        }
        return isUpLoad;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) return false;

        HmCAdImageVo that = (HmCAdImageVo) o;

        // Only type, localUrl and netUrl are compared, so the same file at different progress or
        // upload states counts as equal.
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (localUrl != null ? !localUrl.equals(that.localUrl) : that.localUrl != null)
            return false;
        return netUrl != null ? netUrl.equals(that.netUrl) : that.netUrl == null;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal items always share a hash.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (localUrl != null ? localUrl.hashCode() : 0);
        result = 31 * result + (netUrl != null ? netUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Joins fields with '&' and ends with a newline instead of a closing brace.
        return "HmCAdImageVo{" +
                "type=" + type +
                "&localUrl=" + localUrl +
                "&netUrl=" + netUrl +
                "&thumbnailUrl=" + thumbnailUrl +
                "&isEditable=" + isEditable +
                "&progress=" + progress +
                "&desc=" + desc +
                "&uploadState=" + uploadState +
                "&isAddImage=" + isAddImage +
                "\n";
    }
}
