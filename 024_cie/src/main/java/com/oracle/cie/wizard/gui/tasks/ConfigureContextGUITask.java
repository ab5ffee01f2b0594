/*
 * Applies window-level settings to the wizard's GUI context from task attributes: size,
 * resizability, titlebar icon, title, title-panel logo, roadmap visibility and interaction, the
 * help, next, back and finish buttons, and fast finish. The setters only store strings or parsed
 * Booleans. postConfigureUI pushes them to _context and skips most of those that are null, and
 * unconfigure resets them for the next reuse of the cached task.
 */
package com.oracle.cie.wizard.gui.tasks;

import com.oracle.cie.wizard.gui.GUITaskContext;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;

import java.awt.Toolkit;
import java.net.URL;
import java.util.logging.Level;

@TaskDescription(name = "configureContext",
             cachingPolicy = TaskCachingPolicy.REUSE)
public class ConfigureContextGUITask
  extends AbstractGUIConfigTask
{
  private String _width;
  private String _height;
  /**
   * Boxed, so null means the attribute was not given and postConfigureUI leaves that context
   * setting alone; Boolean.valueOf gives true only for "true" in any case.
   */
  private Boolean _resizable;
  private Boolean _showRoadmap;
  private Boolean _allowRoadmapInteraction;
  private String  _icon;
  private String  _title;
  private String  _titleLogo;
  private Boolean _helpButtonVisible;
  private Boolean _nextButtonVisible;
  private Boolean _backButtonVisible;
  private Boolean _finishButtonVisible;
  /**
   * Primitive, so it is applied on every call to postConfigureUI and is false unless it has been
   * set.
   */
  private boolean _enableFastFinish;

  @TaskAttribute(type=TaskAttributeType.LITERAL)
  public void setWidth(String value) { _width = value; }

  @TaskAttribute(type = TaskAttributeType.LITERAL)
  public void setHeight(String value) { _height = value; }

  @TaskAttribute(type=TaskAttributeType.BOOLEAN,
                 defaultValue = "true")
  public void setResizable(String value) { _resizable = Boolean.valueOf(value); }

  /**
   * Set the icon used in the titlebar.  The value here is a
   * resource name that is loadable.
   *
   * @param value the resource path
   */
  @TaskAttribute(type=TaskAttributeType.RESOURCE)
  public void setIcon(String value) { _icon = value; }

  /**
   * Set the key used to look up the title of this dialog.
   *
   * @param value the key
   */
  @TaskAttribute(type=TaskAttributeType.RESOURCE_KEY)
  public void setTitle(String value) { _title = value; }

  /**
   * Set the logo for the title panel.  Full path is required.
   *
   * @param value the path to a resource to load
   */
  @TaskAttribute(type=TaskAttributeType.RESOURCE)
  public void setTitleLogo(String value) { _titleLogo = value; }

  @TaskAttribute(type=TaskAttributeType.BOOLEAN,
                 defaultValue = "true")
  public void setShowRoadmap(String value) { _showRoadmap = Boolean.valueOf(value); }

  @TaskAttribute(type=TaskAttributeType.BOOLEAN,
                 defaultValue = "true")
  public void setAllowRoadmapInteraction(String value) { _allowRoadmapInteraction = Boolean.valueOf(value); }

  @TaskAttribute(type=TaskAttributeType.BOOLEAN,
                 defaultValue = "true")
  public void setHelpButtonVisible(String value) { _helpButtonVisible = Boolean.valueOf(value); }

  @TaskAttribute(type=TaskAttributeType.BOOLEAN,
                 defaultValue = "true")
  public void setNextButtonVisible(String value) { _nextButtonVisible = Boolean.valueOf(value); }

  @TaskAttribute(type=TaskAttributeType.BOOLEAN,
                 defaultValue = "true")
  public void setBackButtonVisible(String value) { _backButtonVisible = Boolean.valueOf(value); }
  
  @TaskAttribute(type=TaskAttributeType.BOOLEAN,
                 defaultValue = "true")
  public void setFinishButtonVisible(String value) { _finishButtonVisible = Boolean.valueOf(value); }

  @TaskAttribute(type=TaskAttributeType.BOOLEAN,
                 defaultValue = "false")
  public void setEnableFastFinish(String value) { _enableFastFinish = Boolean.valueOf(value); }


  public void postConfigureUI()
  {
    // Both values must be given, and both are parsed before setSize runs: a value such as "800px"
    // throws, the exception is swallowed, and the size stays as it was.
    if (_width != null && _height != null)
    {
      try
      {
        _context.setSize(Integer.parseInt(_width), Integer.parseInt(_height));
      }
      catch (NumberFormatException nfx)
      {
      }
    }
    
    if (_resizable != null)
      _context.setResizable(_resizable);
    
    if (_icon != null)
    {
      try
      {
        // The path is resolved as a class-loader resource name; a resource that is not found gives
        // null and leaves the icon unchanged without logging.
        URL imageUrl = this.getClass().getClassLoader().getResource(_icon);
        if (imageUrl != null)
          _context.setIcon(Toolkit.getDefaultToolkit().getImage(imageUrl));
      }
      catch (Exception x)
      {
        _logger.log(Level.SEVERE, "Error loading image " + _icon, x);
      }
    }
    
    if (_title != null)
    {
      String title = _context.getI18nString(_namespace,
                                                      _title);
      // If the lookup returns null or an empty string, the raw key itself becomes the frame title.
      _context.setFrameTitle((title == null || title.isEmpty()) ? _title : title);
    }

    if (_titleLogo != null)
    {
      try
      {
        // Resolved the same way as the icon, but the image goes to the title panel's logo.
        URL imageUrl = this.getClass().getClassLoader().getResource(_titleLogo);
        if (imageUrl != null)
          _context.getTitlePanel().setLogoImage(Toolkit.getDefaultToolkit().getImage(imageUrl));
      }
      catch (Exception x)
      {
        _logger.log(Level.SEVERE, "Error loading image " + _titleLogo, x);
      }
    } 
    
    if (_showRoadmap != null)
      _context.setRoadmapVisible(_showRoadmap);
    
    if(_allowRoadmapInteraction != null)
      _context.allowUserInteractionForRoadmap(_allowRoadmapInteraction);
    
    if(_helpButtonVisible != null)
      _context.setVisibleButtonState(GUITaskContext.ButtonType.HELP, _helpButtonVisible);
    
    if(_nextButtonVisible != null)
      _context.setVisibleButtonState(GUITaskContext.ButtonType.NEXT, _nextButtonVisible);
    
    if (_backButtonVisible != null) {
      _context.setVisibleButtonState(GUITaskContext.ButtonType.BACK, _backButtonVisible);
    }

    if (_finishButtonVisible != null) {
      _context.setVisibleButtonState(GUITaskContext.ButtonType.FINISH, _finishButtonVisible);      
    }       
    
    // Applied even when the attribute was never set, so the default false is pushed.
    _context.setEnableFastFinish(_enableFastFinish); 
    
  }

  public void unconfigure()
  {
    _width = null;
    _height = null;
    _resizable = null;
    _icon = null;
    _title = null;
    _titleLogo = null;
    // Reset to true rather than null, so the next postConfigureUI makes the roadmap visible even
    // when the attribute is not given.
    _showRoadmap = true;
    _allowRoadmapInteraction = null;
    _helpButtonVisible = null;
    _nextButtonVisible = null;
    _backButtonVisible = null;
    _finishButtonVisible = null;
  }
}
