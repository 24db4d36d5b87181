package bean;

/**
 * One rescue-order photo. name is the stage ("到达现场", "工单", ...), offsets "1" marks a photo
 * taken away from the scene, status -1 a failed upload.
 */
public class PicBean {
    public String name;
    public String path;
    public String offsets;
    public int status;
}
