package oracle.ess.schedule.ui.common;

import java.io.Serializable;
import java.util.Locale;

import javax.faces.component.UIComponent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.ess.schedule.ui.common.util.EssScheduleLogger;
import oracle.ess.schedule.ui.common.util.ScheduleNLSUtil;
import oracle.ess.schedule.ui.rsc.ResourceUtils;

/*
 * MsgPopupHandler
 *
 * This Popup Handler class is a common class for all pages. In order to use this logic a managed bean of
 * this type should be declared in the managed-beans.xml as <br>
 * managed-bean-class - oracle.ess.schedule.ui.common.MsgPopupHandler <br>
 * managed-bean-scope - session/request. <br>
 *
 * Define a method as following :<br>
 * handleMsgPopup(DialogEvent a_dlgEvent) in your ADF bean <br>
 *
 * Define a rich popup with dialogListener refering to handleMsgPopup method, child icon refering to errorIcon var , child message refering
 * to errorMsg
*
 */
public class MsgPopupHandler implements Serializable
{

  //The message contained is of type ErrorMessage that contains two vars
  //error message and its type into it
  private ErrorMsg m_error = null;

  //message popup reference
  private transient RichPopup  m_msgPopup = null;

  public MsgPopupHandler()
  {
    super();
  }


  public void setError(ErrorMsg m_error)
  {
    this.m_error = m_error;
  }


  public ErrorMsg getError()
  {
    return m_error;
  }
  
  //the errormsg
  public String getErrorMsg() 
  {
    return (m_error != null) ? m_error.getMessage() : null;
  }
  
  public int getErrorType() 
  {
    // Unlike getErrorMsg, this has no null check and throws NullPointerException once
    // handleMsgPopup has cleared the error.
    return m_error.getType();
  }
  
  public String getErrorIcon()
  {
    String errorIcon =null;
    if(m_error != null)
    {
      int type = m_error.getType();
      // A type outside the three constants, including the initial -1, falls through every case and
      // leaves the icon null.
      switch (type)
      {
        case ErrorMsg.TYPE_INFO:
                                  errorIcon = ScheduleTFConstants.INFO_ICON;
                                  break;
       case ErrorMsg.TYPE_ERROR:
                                  errorIcon= ScheduleTFConstants.ERROR_ICON;
                                  break;
       case ErrorMsg.TYPE_WARNING:
                                  errorIcon= ScheduleTFConstants.WARNING_ICON;
                                  break;
      }
    }
    return errorIcon;
  }
  
  public String getMsgHeader()
  {
    String msgHeader =null;
    Locale currentLocale = ScheduleNLSUtil.getClientLocale();
    if(m_error != null)
    {
    int type = m_error.getType();
      // Any unmatched type leaves the header null, and the locale lookup above still runs even
      // when there is no error.
      switch (type)
      {
        case ErrorMsg.TYPE_INFO:
                                  msgHeader = ResourceUtils.getScheduleMessage("INFORMATION_TITLE",currentLocale);
                                  break;
       case ErrorMsg.TYPE_ERROR:
                                  msgHeader = ResourceUtils.getScheduleMessage("ERROR_HEADER",currentLocale);
                                  break;
       case ErrorMsg.TYPE_WARNING:
                                  msgHeader = ResourceUtils.getScheduleMessage("WARNING_HEADER",currentLocale);
                                  break;
      }
    }    
   
    return msgHeader;
  }
  
  //If the outcome is ok/yes it will hide the popup
  //it void the message once the message is shown.
  public void handleMsgPopup(DialogEvent a_dlgEvent)
  {
    DialogEvent.Outcome result = a_dlgEvent.getOutcome();
    if(result == DialogEvent.Outcome.ok || result == DialogEvent.Outcome.yes)
    {                            
      // Only ok or yes hides the popup. Other outcomes leave it to the dialog itself, and a popup
      // reference that was never bound throws here.
      getMsgPopupReference().hide();
    }
    //once the action is taken reset the message var so that it dosent get 
    //displayed once again.
    setError(null);    
  }

  public void setMsgPopup(RichPopup a_msgPopup)
  {
    // The popup field is transient, so after the session bean is serialized this reference is lost
    // and must be bound again.
    this.m_msgPopup = a_msgPopup;
  }

  public RichPopup getMsgPopup()
  {
    // Always returns null, whatever setMsgPopup stored; callers needing the bound popup must use
    // getMsgPopupReference.
    return null;
  }

  /*
    * getMsgPopupReference
    *
    * @return RichPopup - Reference to the message Popup.
    *
    * This method returns a reference to the message popup object used to show
    warning/success messages
    */
  public RichPopup getMsgPopupReference()
  {
    return m_msgPopup;
  }
  
  /*Method to show error popup at specified component
  */
  public void showErrorPopup(UIComponent component)
  {
    EssScheduleLogger.getLogger().entering("MsgPopupHandler","showErrorPopup");
    EssScheduleLogger.getLogger().fine("Error popup is shown.The component passed is "+component);
    RichPopup.PopupHints hints = new RichPopup.PopupHints();
    //if the component passed is not null show the popup at that component.
    if (component !=null)
    {
    // Launch and align both use the same component, so the popup opens next to the control that
    // raised the error.
    hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID,component)
                        .add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, component)
                        .add(RichPopup.PopupHints.HintTypes.HINT_ALIGN,
                                        RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_END);
    }
    else
    {
      EssScheduleLogger.getLogger().fine("Error popup is shown.The component passed is null");
    }
    // With no bound popup nothing is shown and no error is raised; only the entry and exit log
    // lines record the call.
    if(getMsgPopupReference()!=null)
    {
      EssScheduleLogger.getLogger().fine("Error popup is shown.To show the popu, popup hints are " +hints);
      //Show the popup
      getMsgPopupReference().show(hints);
    }
    EssScheduleLogger.getLogger().exiting("MsgPopupHandler","showErrorPopup");
  }
}
