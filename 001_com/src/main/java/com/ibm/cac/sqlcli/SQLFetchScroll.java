/*
 * Background thread that fetches rows for a statement through the CLI object and passes each batch
 * to the statement. After each fetch it copies the statement's data into its data vector and calls
 * Notify so a waiting reader can proceed. End of data or a failure is recorded as the statement's
 * scroll status.
 */
package com.ibm.cac.sqlcli;

public class SQLFetchScroll extends Thread{

	SQLStmt stmt = null;
	SqlCli cliObject = null;
	
	public SQLFetchScroll(){
		super();
	}
	SQLFetchScroll(SQLStmt newStmt){
		super();
		stmt = newStmt;
	}

        /**
         * Only this constructor sets both stmt and cliObject, and run dereferences both.
         */
        public SQLFetchScroll(SQLStmt newStmt,SqlCli newSqlCli){
                super();
                stmt = newStmt;
				cliObject = newSqlCli;
        }


		public SQLFetchScroll(Runnable target){
		super(target);
	}
		public SQLFetchScroll(Runnable target,String name){
		super(target,name);
	}


	public SQLFetchScroll(String name){
		super(name);
	}

	public SQLFetchScroll(ThreadGroup group, Runnable target){
		super(group,target);
	}
	public SQLFetchScroll(ThreadGroup group, Runnable target,String name){
		super(group,target,name);
	}
	public SQLFetchScroll(ThreadGroup group , String name){
		super(group,name);
	}



	
	public void run(){
			
		int iRc = 0;
       	// Keeps fetching while the return code is SQL_SUCCESS or SQL_ERROR_WITH_INFO; a code of
       	// 100 exits earlier, after setting END_DATA.
       	do{
		iRc = cliObject.SQLFetch(stmt);

		if(iRc!= 0){
                        // no more rows: mark the scroll as finished
                        if (iRc==100 ||cliObject.getErrCode()==100) {
                                stmt.setScrollStatus(SQLStmt.END_DATA);
                                stmt.Notify();
                                return;
                        }

			// fetch did not succeed cleanly
			stmt.setScrollStatus(SQLStmt.ERROR_DATA);
		}
		// A NullPointerException from fetching or storing the data ends the thread with no Notify
		// for this pass.
		try{
			stmt.setDataVector(stmt.getData1());
		}catch(NullPointerException e){
			return;
		}
		stmt.Notify();
       	}while(iRc == SqlCli.SQL_SUCCESS || iRc == SqlCli.SQL_ERROR_WITH_INFO);
	}//end of run
}//end of class
