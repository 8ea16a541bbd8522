/*
 * Quartz job that logs the parameters stored in its job data map and then runs a backup. The
 * scheduler calls execute on each firing; the four string values read here are only logged, and
 * Backup.performBackup receives null whatever they hold.
 */
package com.obvenia.pos.configuration;

import com.obvenia.utilities.Constants;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class BackupJob implements Job {

    public void execute(JobExecutionContext context) throws JobExecutionException {
        // JobDataMap.getString casts the stored value, so a non-String entry under any of these
        // keys throws ClassCastException.
        String param = context.getJobDetail().getJobDataMap().getString("test");
        Constants.logger.info("GET PARAMETER:" + param);
        String jndiName = context.getJobDetail().getJobDataMap().getString("jndiName");
        String userName = context.getJobDetail().getJobDataMap().getString("userName");
        String employeeId = context.getJobDetail().getJobDataMap().getString("employeeId");
        Constants.logger.info("jndiName:" + jndiName);
        Constants.logger.info("userName:" + userName);
        Constants.logger.info("employeeId:" + employeeId);
        Constants.logger.info("Backup! - " + new Date());
        Backup.performBackup(null);
    }
}
