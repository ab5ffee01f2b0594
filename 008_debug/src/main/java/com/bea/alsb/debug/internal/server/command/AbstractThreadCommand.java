package com.bea.alsb.debug.internal.server.command;

import com.bea.alsb.debug.internal.protocol.ProtocolException;
import com.bea.alsb.debug.internal.server.model.IInternalStackFrame;
import com.bea.alsb.debug.internal.server.model.ProgramThread;
import com.bea.alsb.debug.internal.server.model.ProgramThreadKey;
import com.bea.alsb.debug.internal.server.model.ThreadStateManager;
import com.bea.alsb.debug.server.IVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is the implementation for a thread command.
 * 
 * 
 */
public abstract class AbstractThreadCommand extends AbstractCommand
{
   protected ThreadStateManager _stateManager;
   private Logger _logger;
   
   /**
    * Creates a thread based command for the command set and command numbers.
    * 
    * @param cmdSet the command set of the command.
    * @param cmd the command number.
    */
   public AbstractThreadCommand(short cmdSet, short cmd, ThreadStateManager stateManager)
   {
      super(cmdSet, cmd);
      _stateManager = stateManager;
      _logger = _stateManager.logger();
   }
   
   /**
    * @return the program thread. It validates there is a thread for the given key and
    * that the thread is suspended (according to the semantic of the packet).
    */
   protected ProgramThread thread(ProgramThreadKey key)
      throws ProtocolException
   {
      // The thread must exist (error 10) and must be suspended (error 11) before its frames can be
      // read.
      if(_logger.isLoggable(Level.FINE))
      {
         _logger.fine("++++ Debugger.command.thread:  " + key + "  cmd=" + getClass().getName());
      }
      ProgramThread thread = _stateManager.threads().get(key);
      if(thread == null)
      {
         if(_logger.isLoggable(Level.FINE))
         {
            _logger.fine("++++ Debugger.command.thread:  cannot find " + key + "  cmd=" + getClass().getName());
         }
         throw new ProtocolException((short) 10);
      }
      if(!thread.suspended())
      {
         if(_logger.isLoggable(Level.FINE))
         {
            _logger.fine("++++ Debugger.command.thread:  " + key + " is not suspended.  cmd=" + getClass().getName());
         }
         throw new ProtocolException((short) 11);
      }
      return thread;
   }
   
   /**
    * @return the frames.
    * The result list is built by looking at all the parent thread.
    */
   protected List<IInternalStackFrame> frames(ProgramThread thread)
      throws ProtocolException
   {
      // Frames are listed innermost first: first the thread's own frames from top to bottom, then
      // each parent's frames.
      List<IInternalStackFrame> frames = new ArrayList<IInternalStackFrame>();
      addFrames(frames, thread, true);
      return frames;
   }
   
   /**
    * Add the frames to the given list.
    * If the thread is not the top one in the given scope, it leaves out
    * the thread's last frame.
    * 
    * @param frames the frame list.
    * @param thread the thread to consider.
    * @param top whether the thread is the top one.
    */
   private void addFrames(List<IInternalStackFrame> frames, ProgramThread thread, boolean top)
   {
      // A parent's last frame is left out. For example, with a thread of 2 frames whose parent has
      // 3 frames, the list holds 2 + 2 = 4 frames.
      int length = thread.size() - (top ? 0 : 1);
      for(int i = length - 1; i >= 0; i--)
      {
         frames.add(thread.get(i));
      }
      if(thread.parent() != null)
      {
         addFrames(frames, thread.parent(), false);
      }
   }
   
   /**
    * @return the given frame. It checks its validity.
    */
   protected IInternalStackFrame frame(List<IInternalStackFrame> frames, int idx)
      throws ProtocolException
   {
      // check validity of the frame
      if(idx + 1 > frames.size())
      {
         throw new ProtocolException((short) 12);
      }
      return frames.get(idx);
   }
   
   /**
    * @return the given variable for the frame. It checks its validity.
    */
   protected IVariable variable(IInternalStackFrame frame, String varName)
      throws ProtocolException
   {
      IVariable variable = frame.variable(varName);
      if(variable == null)
      {
         // Error 20 means the frame has no variable with this name.
         throw new ProtocolException((short) 20);
      }
      return variable;
   }
}
