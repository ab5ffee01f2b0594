package com.oracle.cie.common.ui.gui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LinearGradientPaint;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * A panel whose background is a single color or a gradient between two colors.
 */
public class GradientPanel extends JPanel
{
  private static final long serialVersionUID = 1L;

  private Color _color1;
  private Color _color2;
  private GradientStyle _style = GradientStyle.VERTICAL;
  private double _halfPoint = 0.5;

  /**
   * A panel with the look and feel's background.
   */
  public GradientPanel()
  {
  }

  /**
   * @param bg the background color, or {@code null} for a transparent panel
   */
  public GradientPanel(Color bg)
  {
    setBackground(bg);
    setOpaque(bg != null);
  }

  /**
   * @param c1 the start color
   * @param c2 the end color, or {@code null} for a plain c1 background
   * @param style the direction, or {@code null} for {@link GradientStyle#VERTICAL}
   * @param halfPoint where, as a ratio in {@code (0.0,1.0]} of the way, the blend is half done,
   *                  or {@code null} for 0.5
   */
  public GradientPanel(Color c1, Color c2, GradientStyle style, Double halfPoint)
  {
    _color1 = c1;
    _color2 = c2;
    if (style != null)
      _style = style;
    if (halfPoint != null && halfPoint > 0.0 && halfPoint <= 1.0)
      _halfPoint = halfPoint;
    setBackground(c1);
    setOpaque(c2 == null);
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    if (_color1 == null || _color2 == null || getWidth() == 0 || getHeight() == 0)
      return;

    float x2 = _style == GradientStyle.VERTICAL ? 0 : getWidth();
    float y2 = _style == GradientStyle.HORIZONTAL ? 0 : getHeight();
    float half = (float) Math.min(Math.max(_halfPoint, 0.001), 0.999);
    Color middle = new Color((_color1.getRed() + _color2.getRed()) / 2,
                             (_color1.getGreen() + _color2.getGreen()) / 2,
                             (_color1.getBlue() + _color2.getBlue()) / 2,
                             (_color1.getAlpha() + _color2.getAlpha()) / 2);
    Graphics2D g2 = (Graphics2D) g.create();
    try
    {
      g2.setPaint(new LinearGradientPaint(new Point2D.Float(0, 0), new Point2D.Float(x2, y2),
                                          new float[] { 0f, half, 1f },
                                          new Color[] { _color1, middle, _color2 }));
      g2.fillRect(0, 0, getWidth(), getHeight());
    }
    finally
    {
      g2.dispose();
    }
  }
}
