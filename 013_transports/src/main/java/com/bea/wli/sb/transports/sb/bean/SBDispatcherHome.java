package com.bea.wli.sb.transports.sb.bean;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home interface for the EJB that handles remote invocations
 */
public interface SBDispatcherHome extends EJBHome {

      /**
       * Remote clients obtain an SBDispatcher here; CreateException signals the bean could not be
       * created.
       */
      public SBDispatcher create() throws RemoteException, CreateException;
}
