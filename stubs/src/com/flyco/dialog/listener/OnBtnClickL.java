// Stand-in for FlycoDialog's OnBtnClickL (com.flyco.dialog.listener), which no registry serves.
package com.flyco.dialog.listener;

/**
 * Click of one button of a FlycoDialog-style dialog.
 */
public interface OnBtnClickL {
    void onBtnClick();
}
