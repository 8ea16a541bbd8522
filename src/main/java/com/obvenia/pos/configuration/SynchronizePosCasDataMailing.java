/*
 * Runs as a scheduled Quartz job that calls CasPosTxnDataSynchronizer.syncForMailing and logs the
 * outcome under mailing-related messages.
 */
package com.obvenia.pos.configuration;

import com.obvenia.utilities.CasPosTxnDataSynchronizer;
import com.obvenia.utilities.Constants;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SynchronizePosCasDataMailing implements Job {

	public void execute(JobExecutionContext context)
			throws JobExecutionException {
		Constants.logger.info("In execute method of SynchronizePosCasDataMailing! - " + new Date());
		boolean lSynchronized = synchronize();
		if (lSynchronized) {
			Constants.logger.info(new Date()+" :: sending mailing JMS_TYPE_MSG_TOSEND_POS_UNMATCHED_DATA.");
		} else {
			Constants.logger.info(new Date()+" :: Some error has been occured while sending the mail JMS to CAS.");
		}
		Constants.logger.info("In the end of job JMS mailing in SynchronizePosCasDataMailing.");
	}
	/**
	 * Returns true when syncForMailing completes without an Exception; otherwise the stack trace
	 * is printed and false is returned, which execute only logs rather than reporting to the
	 * scheduler.
	 */
	private boolean synchronize() {
		boolean lSync = false;
		try {
			CasPosTxnDataSynchronizer.syncForMailing();
			lSync = true;
		} catch (Exception lExp) {
			lExp.printStackTrace();
		}
		return lSync;
	}
}
