// Stand-in for MagicIndicator's IPagerNavigator interface, written for this app.
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator drives: the attach hook and the pager's page events. */
public interface IPagerNavigator {
    void onAttachToMagicIndicator();
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPageSelected(int position);
    void onPageScrollStateChanged(int state);
}
