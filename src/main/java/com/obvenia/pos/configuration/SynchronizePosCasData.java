/*
 * Runs as a scheduled Quartz job that triggers the transaction data sync through
 * CasPosTxnDataSynchronizer.sync and logs whether it succeeded.
 */
package com.obvenia.pos.configuration;

import com.obvenia.utilities.CasPosTxnDataSynchronizer;
import com.obvenia.utilities.Constants;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SynchronizePosCasData implements Job {

	public void execute(JobExecutionContext pContext)
			throws JobExecutionException {
		Constants.logger.info("Inside the execute method of SynchronizePosCasData...");

		Constants.logger.info("SynchronizePosCasData! - " + new Date());
		boolean lSynchronized = synchronize();
		if (lSynchronized) {
			Constants.logger.info(new Date()+" :: Data has been synchronized.");
		} else {
			Constants.logger.info(new Date()+" :: Some error has been occured during data synchonization.");
		}

		Constants.logger.info("Finished!!!");

	}

	/**
	 * Success means only that sync returned without an Exception; any Exception is printed and
	 * swallowed, so the scheduler never receives a JobExecutionException from this job.
	 */
	private boolean synchronize() {
		boolean lSync = false;
		try {
			CasPosTxnDataSynchronizer.sync();
			lSync = true;
		} catch (Exception lExp) {
			lExp.printStackTrace();
		}
		return lSync;
	}

}
