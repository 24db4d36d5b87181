package mydialog;

/**
 * The same dp to pixel conversion as utils.DisplayUtil, under the name the company screens import.
 */
public class DisplayUtil extends utils.DisplayUtil {
}
