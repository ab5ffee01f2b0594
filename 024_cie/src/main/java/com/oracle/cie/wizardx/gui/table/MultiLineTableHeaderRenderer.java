/*
 * Header renderer that shows each column title as centred HTML, so long titles wrap onto several
 * lines. The label sits inside a panel that carries the look-and-feel header border plus 4 pixels
 * of padding, and that panel is what the table paints.
 */
package com.oracle.cie.wizardx.gui.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class MultiLineTableHeaderRenderer
    extends JLabel
    implements TableCellRenderer {

  protected JTable _table;
  protected JPanel _panel;

  public MultiLineTableHeaderRenderer(JTable table) {
    _table = table;

    setOpaque(false);

    _panel = new JPanel(new BorderLayout());
    _panel.add(this, BorderLayout.CENTER);

    _panel.setBorder(BorderFactory.createCompoundBorder(
        UIManager.getBorder("TableHeader.cellBorder"), new EmptyBorder(4, 4, 4, 4)));
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    String header =
        "<html><div style=\"text-align: center;\">" + value.toString() + "</html>";
    setText(header);
    setFont(UIManager.getFont("Label.font"));
    setHorizontalAlignment(SwingConstants.CENTER);
    setVerticalAlignment(SwingConstants.TOP);
    return _panel;
  }

  public Dimension getPreferredSize() {
    int colWidth = _table.getWidth() / _table.getColumnCount();
    // Fixing the width first makes the HTML view lay out at that width, so the height covers every
    // wrapped line; a 600-pixel table with 4 columns gives each header 150 pixels.
    setSize(colWidth, Integer.MAX_VALUE);
    Dimension d = super.getPreferredSize();
    d.width = colWidth;
    return d;
  }
}
