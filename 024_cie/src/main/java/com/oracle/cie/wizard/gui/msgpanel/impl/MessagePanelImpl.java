/*
 * Keeps validation messages in an ordered list and non-validation messages in a map with one
 * message per caller key. After every change to either store, it rebuilds the Swing list model
 * from both, validation messages first. Each row is drawn with a 16-pixel icon picked by message
 * type. A selection change in the list becomes MessageSelectionEvents for the message keys of the
 * affected rows, and messageKeySelected works the other way, selecting rows by key. The methods
 * that change the stores are synchronized on the panel, so a change and its refresh happen
 * together; the billboard label sits above the list and starts hidden.
 */
package com.oracle.cie.wizard.gui.msgpanel.impl;

import com.oracle.cie.wizard.gui.msgpanel.MessageKey;
import com.oracle.cie.wizard.gui.msgpanel.MessagePanel;
import com.oracle.cie.wizard.gui.msgpanel.MessageSelectionEvent;
import com.oracle.cie.wizard.gui.msgpanel.MessageSelectionListener;
import com.oracle.cie.wizard.gui.msgpanel.MessageType;
import com.oracle.cie.wizard.gui.GUITaskContext;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * The message pane under a wizard page: validation messages (tied to components or message
 * keys, or to the whole panel), other messages (information, progress...) and a billboard line.
 * Selecting a message tells the listeners which keys it refers to.
 */
public class MessagePanelImpl implements MessagePanel
{
  /** One line of the pane. */
  private static class Message
  {
    final MessageType _type;
    final String _title;
    final String _text;
    final boolean _validation;
    /**
     * Empty for key and panel messages and null for non-validation messages, so code reading it
     * must allow for null.
     */
    final List<JComponent> _components;
    /**
     * Null for component and panel messages; a key message built from a null key array gets an
     * empty set instead. Either way fire sends nothing for that row.
     */
    final Set<MessageKey> _keys;

    Message(MessageType type, String title, String text, boolean validation, List<JComponent> components,
            Set<MessageKey> keys)
    {
      _type = type;
      _title = title;
      _text = text;
      _validation = validation;
      _components = components;
      _keys = keys;
    }

    /**
     * The default cell renderer shows this text. Title and text are joined by ": ", so "Port" and
     * "must be a number" give "Port: must be a number"; if either is missing only the other is
     * shown, and if both are missing the row is empty.
     */
    @Override
    public String toString()
    {
      StringBuilder sb = new StringBuilder();
      if (_title != null && !_title.isEmpty())
        sb.append(_title);
      if (_text != null && !_text.isEmpty())
      {
        if (sb.length() > 0)
          sb.append(": ");
        sb.append(_text);
      }
      return sb.toString();
    }
  }

  protected GUITaskContext _context;
  /**
   * Copy-on-write lets fire loop over the listeners while a listener adds or removes listeners.
   */
  private final List<MessageSelectionListener> _listeners = new CopyOnWriteArrayList<MessageSelectionListener>();
  private final List<Message> _validation = new ArrayList<Message>();
  /**
   * A LinkedHashMap keeps the order in which keys first arrived, and replacing a key's message
   * keeps its row position.
   */
  private final Map<Object, Message> _nonValidation = new LinkedHashMap<Object, Message>();
  /**
   * Only refresh edits the model, rebuilding it from the two stores.
   */
  private final DefaultListModel<Message> _model = new DefaultListModel<Message>();
  private final JList<Message> _list = new JList<Message>(_model);
  private final JLabel _billboard = new JLabel();
  private final JPanel _panel = new JPanel(new BorderLayout());

  public MessagePanelImpl(GUITaskContext context)
  {
    _context = context;
    _list.setCellRenderer(new DefaultListCellRenderer()
    {
      @Override
      public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected,
                                                    boolean focus)
      {
        // The superclass sets the text from Message.toString; only the icon is added here.
        JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, selected, focus);
        label.setIcon(iconOf(((Message) value)._type));
        return label;
      }
    });
    _list.addListSelectionListener(e -> {
      // Intermediate events of a drag are skipped. The event's first and last indexes span every
      // row whose state may have changed, so a row whose state did not change can still send an
      // event with its current state. The size check skips indexes past the end of the model after
      // it shrank.
      if (!e.getValueIsAdjusting())
      {
        for (int i = e.getFirstIndex(); i <= e.getLastIndex() && i < _model.size(); i++)
        {
          Message m = _model.get(i);
          fire(m._keys, m._type, _list.isSelectedIndex(i));
        }
      }
    });
    _billboard.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
    _billboard.setVisible(false);
    _panel.add(_billboard, BorderLayout.NORTH);
    _panel.add(new JScrollPane(_list), BorderLayout.CENTER);
  }

  /**
   * ERROR and WARNING get the look and feel's error and warning icons, and every other type gets
   * the information icon. The icon is painted into an ARGB image of its own size and then scaled
   * to 16 by 16. If the look and feel has no such icon, null is returned and the row has no icon.
   */
  private static Icon iconOf(MessageType type)
  {
    String key = type == MessageType.ERROR ? "OptionPane.errorIcon"
      : type == MessageType.WARNING ? "OptionPane.warningIcon" : "OptionPane.informationIcon";
    Icon icon = UIManager.getIcon(key);
    if (icon == null)
      return null;
    BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = img.createGraphics();
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return new ImageIcon(img.getScaledInstance(16, 16, Image.SCALE_SMOOTH));
  }

  /**
   * @return the component that shows the messages
   */
  public JComponent getMessagePanel()
  {
    return _panel;
  }

  private void fire(Set<MessageKey> keys, MessageType type, boolean selected)
  {
    // Component, panel and non-validation messages carry no keys, so selecting them notifies no
    // one.
    if (keys == null || keys.isEmpty())
      return;
    MessageSelectionEvent event = new MessageSelectionEvent(this, keys, type, selected);
    for (MessageSelectionListener l : _listeners)
      l.messageSelected(event);
  }

  /**
   * Rebuilds the whole model rather than patching it. Validation messages go first in the order
   * they were added, then non-validation messages in key order.
   */
  private synchronized void refresh()
  {
    _model.clear();
    for (Message m : _validation)
      _model.addElement(m);
    for (Message m : _nonValidation.values())
      _model.addElement(m);
  }

  @Override
  public void addMessageSelectionListener(MessageSelectionListener msl)
  {
    // Null listeners and listeners already registered are ignored.
    if (msl != null && !_listeners.contains(msl))
      _listeners.add(msl);
  }

  @Override
  public void removeMessageSelectionListener(MessageSelectionListener msl)
  {
    _listeners.remove(msl);
  }

  /**
   * Selects or deselects every row whose keys include the key. The list's own selection listener
   * then fires events for those rows, so registered listeners also hear of selections made here.
   */
  @Override
  public void messageKeySelected(MessageKey key, boolean selected)
  {
    for (int i = 0; i < _model.size(); i++)
    {
      Message m = _model.get(i);
      if (m._keys != null && m._keys.contains(key))
      {
        if (selected)
          _list.addSelectionInterval(i, i);
        else
          _list.removeSelectionInterval(i, i);
      }
    }
  }

  @Override
  public synchronized void addValidationMessage(MessageType type, String title, String msg,
                                                JComponent... components) throws Exception
  {
    // A null component array gives an empty list. Keys stay null, which makes this a component
    // message.
    _validation.add(new Message(type, title, msg, true,
                                components == null ? Collections.<JComponent>emptyList() : Arrays.asList(components),
                                null));
    refresh();
  }

  @Override
  public synchronized void addValidationMessage(MessageType type, String title, String msg,
                                                MessageKey... keyRef) throws Exception
  {
    // The keys are copied into a set, so duplicates collapse; a null array gives an empty set
    // rather than null.
    _validation.add(new Message(type, title, msg, true, Collections.<JComponent>emptyList(),
                                keyRef == null ? Collections.<MessageKey>emptySet()
                                  : new HashSet<MessageKey>(Arrays.asList(keyRef))));
    refresh();
  }

  @Override
  public synchronized void addPanelValidationMessage(MessageType type, String title, String msg)
  {
    _validation.add(new Message(type, title, msg, true, Collections.<JComponent>emptyList(), null));
    refresh();
  }

  /**
   * Sets the message shown under a key (one per key); a null message removes it.
   */
  @Override
  public synchronized void setNonValidationMessage(Object key, MessageType type, String msg)
  {
    // A null message deletes the key's entry. Any other message replaces the message already held
    // for that key.
    if (msg == null)
      _nonValidation.remove(key);
    else
      _nonValidation.put(key, new Message(type, null, msg, false, null, null));
    refresh();
  }

  @Override
  public synchronized void clearValidationMessages(JComponent component) throws Exception
  {
    // A message tied to several components is removed as soon as any one of them is named.
    _validation.removeIf(m -> m._components != null && m._components.contains(component));
    refresh();
  }

  @Override
  public synchronized void clearValidationMessages(MessageKey key) throws Exception
  {
    _validation.removeIf(m -> m._keys != null && m._keys.contains(key));
    refresh();
  }

  @Override
  public synchronized void clearPanelValidationMessages()
  {
    // Matches panel messages, and also component messages created with no components, since both
    // have null keys and an empty component list.
    _validation.removeIf(m -> m._keys == null && m._components.isEmpty());
    refresh();
  }

  @Override
  public synchronized void clearAllValidationMessages()
  {
    _validation.clear();
    refresh();
  }

  @Override
  public synchronized void clearAllNonValidationMessages()
  {
    _nonValidation.clear();
    refresh();
  }

  @Override
  public synchronized void clearMessagePanel()
  {
    _validation.clear();
    _nonValidation.clear();
    refresh();
  }

  @Override
  public void setBillboard(String labelText)
  {
    _billboard.setText(labelText);
  }

  @Override
  public void showBillboard(boolean showBillboard)
  {
    _billboard.setVisible(showBillboard);
  }

  /**
   * Only validation messages are checked; non-validation messages of the same type do not count.
   */
  @Override
  public synchronized boolean hasValidationMessage(MessageType type)
  {
    for (Message m : _validation)
      if (m._type == type)
        return true;
    return false;
  }

  /**
   * Returns the bare list without the billboard; getMessagePanel returns the list together with
   * the billboard.
   */
  @Override
  public JComponent getMessageTree()
  {
    return _list;
  }
}
