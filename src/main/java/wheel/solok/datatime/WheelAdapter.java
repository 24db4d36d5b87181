package wheel.solok.datatime;

/**
* Wheel view adapter interface.
*/
public interface WheelAdapter {
	/**
	 * 获取项目个数
	 */
    public int getItemsCount();
    
    /**
     * 获取项目内容
     */
    public String getItem(int index);
	    
    /**
     * 显示的最大字串
     */
    public int getMaximumLength();
}
