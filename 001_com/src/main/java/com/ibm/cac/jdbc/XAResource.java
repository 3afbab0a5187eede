package com.ibm.cac.jdbc;

import com.ibm.cac.sqlcli.SqlCli;

import java.sql.SQLException;

import javax.transaction.xa.XAException;
import javax.transaction.xa.Xid;

/**
 * Maps XA calls for one connection onto SqlCli.SQLXATransact. setXAConnection must be called
 * before any XA method, because each one reads m_connection without a null check.
 */
public class XAResource implements javax.transaction.xa.XAResource
{
        XADataSource m_xadatasource = null;
	XAConnection m_xaconnection = null;
	Connection m_connection = null;

        /**
         * Flag values in the server's own encoding. start and end translate the standard XA flags
         * into these.
         */
        static final int CAC_RRS_TMNOFLAGS      =        1;
        static final int CAC_RRS_TMJOIN         =        2;
        static final int CAC_RRS_TMRESUME       =        4;
        static final int CAC_RRS_TMSUSPEND      =        8;
        static final int CAC_RRS_TMSUCCESS      =       0x16;
        static final int CAC_RRS_TMFAIL         =       0x32;


        // standard constructor
        public XAResource()
        {
        }

        public XAResource(XADataSource _xadatasource)
        {
                m_xadatasource = _xadatasource;
        }


        // Commit the global transaction specified by xid. 
	public void commit(Xid xid, boolean onePhase) throws XAException
	{
		int rc = 0;
		// A connection without a CLI object has no server session, so the call fails before
		// anything is sent.
		SqlCli c = this.m_connection.getCliObject();
		if (c == null)
			throw new XAException("No Server Connection ");
		
		// With onePhase, the branch is prepared first and then committed through the same request
		// as a two-phase commit.
		if (onePhase)
		{
			this.prepare(xid);
		}
	
		rc = c.SQLXATransact(SqlCli.TYPE_DB2STMT_XACOMMIT,  // XA commit
				xid.getGlobalTransactionId(), 
				xid.getBranchQualifier());
                                           
		// A return of -1 means the server call failed. The CLI exception's error code becomes the
		// XAException error code.
		if (rc == -1) 
		{	
    			int errcode = c.getCXException().getErrorCode();
    			throw new XAException(errcode);
		}
	}

        // Ends the work performed on behalf of a transaction branch. 
	public void end(Xid xid, int flags) throws XAException
	{
		int rc = 0;
                int xa_flags = 0;

		SqlCli c = this.m_connection.getCliObject();
		if (c == null)
			throw new XAException("No Server Connection ");


                 // TMFAIL and TMSUSPEND map to their own values. Any other flag, including
                 // TMSUCCESS, maps to success.
                 switch (flags)
                     {
                       case XAResource.TMFAIL:
                         xa_flags =  CAC_RRS_TMFAIL;
                         break;
                       case XAResource.TMSUSPEND:
                         xa_flags =  CAC_RRS_TMSUSPEND;
                         break;
                       default: 
                         xa_flags =  CAC_RRS_TMSUCCESS;
                     }

		rc = c.SQLXATransact(SqlCli.TYPE_DB2STMT_XAEND,  // XA end
					xid.getGlobalTransactionId(), 
					xid.getBranchQualifier());
                                           
		if (rc == -1) 
		{	
    			int errcode = c.getCXException().getErrorCode();
    			throw new XAException(errcode);
		}
	}

        // Tell the resource manager to forget a heuristically completed transaction branch. 
	public void forget(Xid xid) throws XAException
	{
		int rc = 0;
		SqlCli c = this.m_connection.getCliObject();
		if (c == null)
			throw new XAException("No Server Connection ");

		rc =c.SQLXATransact(SqlCli.TYPE_DB2STMT_XAFORGET,  // XA forget
						xid.getGlobalTransactionId(), 
						xid.getBranchQualifier());
   
		if (rc == -1) 
		{	
    			int errcode = c.getCXException().getErrorCode();
    			throw new XAException(errcode);
		}
	}

        // Obtain the current transaction timeout value set for this XAResource instance.
	public int getTransactionTimeout() throws XAException
	{
                // No timeout is kept; this always reports 0, and setTransactionTimeout accepts any
                // value.
                return 0;
	}


        //  This method is called to determine if the 
       //  resource manager instance represented by the target object 
      //   is the same as the resource manager instance represented by
     //    the parameter. 
	public boolean isSameRM(javax.transaction.xa.XAResource xh) throws XAException
	{
                // Always false, so no other resource is ever treated as the same resource manager.
                return false;
	}
	
        //  This method asks the resource manager to prepare for a transaction commit of the transaction specified in xid. 
	public int prepare(Xid xid) throws XAException			
	{
		int rc = 0;
		SqlCli c = this.m_connection.getCliObject();
		if (c == null)
			throw new XAException("No Server Connection ");
		 
		rc = c.SQLXATransact(SqlCli.TYPE_DB2STMT_XAPREPARE,  // XA prepare
      					xid.getGlobalTransactionId(), 
                                           xid.getBranchQualifier());
		if (rc == -1) 
		{	
	    		int errcode = c.getCXException().getErrorCode();
	    		throw new XAException(errcode);
		}
		// On success this always reports XA_OK, never XA_RDONLY.
		return  javax.transaction.xa.XAResource.XA_OK;
	}

        public  Xid[] recover(int flag) throws XAException  {return null;}

        // rollback the work done on behalf of a transaction branch.
        public void rollback(Xid xid) throws XAException
	{
		int rc = 0;
		SqlCli c = this.m_connection.getCliObject();
		if (c == null)
			throw new XAException("No Server Connection ");

		rc = c.SQLXATransact(SqlCli.TYPE_DB2STMT_XAROLLBACK,  // XA rollback
					xid.getGlobalTransactionId(),
					xid.getBranchQualifier());
                                           
		if (rc == -1) 
		{	
	    		int errcode = c.getCXException().getErrorCode();
	    		throw new XAException(errcode);
		}
	}




        // Set the current transaction timeout value for this XAResource instance. 
	public boolean setTransactionTimeout(int seconds) throws XAException
	{
		return true;
	}
	
     
	/**
	 * The caller supplies both objects and is responsible for the auto-commit state of cx.
	 */
	public void setXAConnection(Connection cx, XAConnection px) throws SQLException
	{
		m_xaconnection = px;
	       m_connection   = cx;
	}
	
	
	public void setXAConnection(XAConnection px) throws SQLException
	{
		m_xaconnection = px;
	       // Unwraps to the cac Connection so that getCliObject can be reached. Auto-commit is
	       // switched off so that work ends through XA commit or rollback.
	       m_connection = px.getConnection().unwrap(Connection.class);
	       m_connection.setAutoCommit(false);
	}
		
	




        // Start work on behalf of a transaction branch specified in xid. 
	public void start(Xid xid, int flags) throws XAException		
	{
		 int rc = 0;
                int xa_flags = 0;

		 SqlCli c = this.m_connection.getCliObject();
		 if (c == null)
			throw new XAException("No Server Connection ");
				 
                 // TMRESUME and TMJOIN map to their own values. Any other flag maps to no flags.
                 switch (flags)
                     {
                       case XAResource.TMRESUME:
                         xa_flags =  CAC_RRS_TMRESUME;
                         break;
                       case XAResource.TMJOIN:
                         xa_flags =  CAC_RRS_TMJOIN;
                         break;
                       default: 
                         xa_flags =  CAC_RRS_TMNOFLAGS;
                     }

		 rc=c.SQLXATransact(SqlCli.TYPE_DB2STMT_XASTART,   // XA start
                                            xid.getGlobalTransactionId(), 
                                            xid.getBranchQualifier());
                                           
		 if (rc == -1) 
		 {	
	    		int errcode = c.getCXException().getErrorCode();
	    		throw new XAException(errcode);
		 }
	}
}
