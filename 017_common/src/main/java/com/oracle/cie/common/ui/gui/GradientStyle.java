package com.oracle.cie.common.ui.gui;

/**
 * The direction in which a {@link GradientPanel} blends its two colors.
 */
public enum GradientStyle
{
  /** From the left edge (color one) to the right edge (color two). */
  HORIZONTAL,
  /** From the top edge (color one) to the bottom edge (color two). */
  VERTICAL,
  /** From the top-left corner (color one) to the bottom-right corner (color two). */
  DIAGONAL
}
