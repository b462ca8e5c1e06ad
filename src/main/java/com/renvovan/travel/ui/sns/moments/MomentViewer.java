/*
 * Adds no methods, so it only names IBaseViewer for this package.
 */
package com.renvovan.travel.ui.sns.moments;

import com.renvovan.travel.base.IBaseViewer;

public interface MomentViewer extends IBaseViewer {
}
