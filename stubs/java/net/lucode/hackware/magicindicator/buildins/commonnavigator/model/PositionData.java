// Stand-in for the library MagicIndicator (net.lucode.hackware.magicindicator): where a title lies.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
}
