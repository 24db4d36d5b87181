/*
 * Plain data holder with four public String fields and no behavior.
 */
package utils;

public class UploadRescuePicEntity {
    public String hy;
    public String hz;
    public String qy;
    public String qz;
}
