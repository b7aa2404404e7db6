// Stand-in for MagicIndicator's IPagerTitleView interface, written for this app.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A tab title that reacts to becoming (de)selected. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);
    void onDeselected(int index, int totalCount);
}
