/*
 * Wraps a single Quartz scheduler built from the properties file system/quartz_custom.properties
 * and lets callers register cron-driven jobs on it. getInstance creates the scheduler once, and
 * startScheduler and shutdownScheduler then control it, each returning true only when a scheduler
 * exists and the call did not throw. scheduleJobs is the usual entry point: it looks for jobName
 * in groupName and either calls updateJob to swap in a new cron trigger or calls addJob to store a
 * new job with its trigger. If the factory fails, _scheduler stays null and these methods log an
 * error and do nothing.
 */
package com.obvenia.pos.configuration;

import com.obvenia.utilities.Constants;

import java.text.ParseException;
import java.util.Date;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleTrigger;
import org.quartz.TriggerUtils;
import org.quartz.impl.StdSchedulerFactory;

public class ScheduleJobs
{

    private boolean CLEAN;
    private static ScheduleJobs _instance = null;
    private Scheduler _scheduler;
    private String strConfigFilePath;

    private ScheduleJobs()
    {
        CLEAN = false;
        _scheduler = null;
        strConfigFilePath = "system/quartz_custom.properties";
        Constants.logger.info("------- Initializing ----------------------");
        try
        {
            // A failure here is caught and leaves _scheduler null, so the object is still built
            // and callers get false or logged errors instead of an exception.
            SchedulerFactory sf = new StdSchedulerFactory(strConfigFilePath);
            _scheduler = sf.getScheduler();
        }
        catch (SchedulerException ex)
        {
            _scheduler = null;
            Constants.logger.error("FAILED TO CREATE SCHEDULER", ex);
        }
        Constants.logger.info("------- Initialization Complete -----------");
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards, so all
     * callers share one scheduler.
     */
    public static ScheduleJobs getInstance()
    {
        if (_instance == null)
        {
            synchronized (ScheduleJobs.class)
            {
                _instance = new ScheduleJobs();
            }
        }
        return _instance;
    }

    /**
     * One-off demonstration: schedules BackupJob to fire once and keeps the calling thread busy
     * long enough for it to run.
     */
    public void run()
            throws Exception
    {
        Constants.logger.info("------- Initializing ----------------------");
        Constants.logger.info("------- Initialization Complete -----------");
        Constants.logger.info("------- Scheduling Jobs -------------------");
        // Rounds up to the next whole minute, at most 60 seconds ahead, which the 90-second wait
        // below covers. For example, a call at 10:15:20 yields 10:16:00.
        Date runTime = TriggerUtils.getEvenMinuteDate(new Date());
        JobDetail job = new JobDetail("job1", "group1", BackupJob.class);
        // A SimpleTrigger given only a start time fires once at runTime and does not repeat.
        SimpleTrigger trigger = new SimpleTrigger("trigger1", "group1", runTime);
        _scheduler.scheduleJob(job, trigger);
        Constants.logger.info((new StringBuilder()).append(job.getFullName()).append(" will run at: ").append(runTime).toString());
        _scheduler.start();
        Constants.logger.info("------- Started Scheduler -----------------");
        Constants.logger.info("------- Waiting 90 seconds... -------------");
        try
        {
            // An interruption ends the wait early and is swallowed, so run returns normally.
            Thread.sleep(90000L);
        }
        catch (Exception exception) { }
    }

    public boolean startScheduler()
    {
        boolean result = false;
        Constants.logger.info("------- Starting Scheduler ---------------------");
        try
        {
            if (_scheduler != null)
            {
                // If start throws, result stays false; the Started line below is logged either
                // way.
                _scheduler.start();
                result = true;
            }
        }
        catch (SchedulerException ex)
        {
            Constants.logger.error("FAILED TO START SCHEDULER", ex);
        }
        Constants.logger.info("------- Started Scheduler -----------------");
        return result;
    }

    public boolean shutdownScheduler()
    {
        boolean result = false;
        Constants.logger.info("------- Shutting Down ---------------------");
        try
        {
            if (_scheduler != null)
            {
                // Passing true makes Quartz wait for running jobs to finish before this returns.
                _scheduler.shutdown(true);
                result = true;
            }
        }
        catch (SchedulerException ex)
        {
            Constants.logger.error("FAILED TO SHUTDOWN SCHEDULER", ex);
        }
        Constants.logger.info("------- Shutdown Complete -----------------");
        return result;
    }

    public void scheduleJobs(String jobName, String groupName, String triggerName, Class classObj, String cronParams, String userName, String employeeId, Date startTime)
    {
        Constants.logger.info("scheduleJobs");
        Constants.logger.info((new StringBuilder()).append("jobName:").append(jobName).toString());
        Constants.logger.info((new StringBuilder()).append("groupName:").append(groupName).toString());
        Constants.logger.info((new StringBuilder()).append("triggerName:").append(triggerName).toString());
        Constants.logger.info((new StringBuilder()).append("cronParams:").append(cronParams).toString());
        Constants.logger.info((new StringBuilder()).append("userName:").append(userName).toString());
        Constants.logger.info((new StringBuilder()).append("employeeId:").append(employeeId).toString());
        if (_scheduler != null)
        {
            boolean jobExists = false;
            try
            {
                // Scans every group; only the group equal to groupName is searched for jobName.
                String jobGroups[] = _scheduler.getJobGroupNames();
                label0: for (int i = 0; i < jobGroups.length; i++)
                {
                    if (!jobGroups[i].equals(groupName))
                    {
                        continue;
                    }
                    String jobs[] = _scheduler.getJobNames(groupName);
                    int j = 0;
                    do
                    {
                        // Past the last job name, continue label0 moves on to the next group; the
                        // do-while has no other exit.
                        if (j >= jobs.length)
                        {
                            continue label0;
                        }
                        // A match updates the trigger, but the scan goes on; jobExists only
                        // decides whether addJob runs once the loops end. For example, with groups
                        // [A, B] and groupName B: if B holds X, updateJob runs; if B lacks X,
                        // addJob runs.
                        if (jobs[j].equals(jobName))
                        {
                            Constants.logger.info("UPDATING JOB!!!!!!!!!!!");
                            updateJob(jobName, groupName, triggerName, classObj, cronParams, userName, employeeId, startTime);
                            jobExists = true;
                        }
                        j++;
                    } while (true);
                }

                if (!jobExists)
                {
                    addJob(jobName, groupName, triggerName, classObj, cronParams, userName, employeeId, startTime);
                }
            }
            catch (SchedulerException ex)
            {
                // A failure while listing groups or names skips both the update and the add.
                ex.printStackTrace();
                Constants.logger.error((new StringBuilder()).append("FAILED TO SCHEDULE JOB").append(ex.getMessage()).toString());
            }
        }
        else
        {
            // Reached when no scheduler was created; cronParams is not checked on this path but
            // inside addJob and updateJob.
            Constants.logger.error("NO CRON TAB PARAMETERS specified");
        }
    }

    public void updateJob(String jobName, String groupName, String triggerName, Class classObj, String cronParams, String userName, String employeeId, Date startTime)
    {
        Constants.logger.info("updateJob");
        Constants.logger.info((new StringBuilder()).append("jobName:").append(jobName).toString());
        Constants.logger.info((new StringBuilder()).append("groupName:").append(groupName).toString());
        Constants.logger.info((new StringBuilder()).append("triggerName:").append(triggerName).toString());
        Constants.logger.info((new StringBuilder()).append("cronParams:").append(cronParams).toString());
        if (cronParams != null && _scheduler != null)
        {
            try
            {
                // Trigger and job share groupName and the trigger names jobName, so it replaces
                // the firing schedule of the existing job. A bad cron expression throws
                // ParseException and nothing changes.
                CronTrigger trigger = new CronTrigger(triggerName, groupName, jobName, groupName, cronParams);
                trigger.getJobDataMap().put("dump", "test");
                // Same misfire code 2 as addJob, so a rescheduled job handles missed firings the
                // same way as a newly added one.
                trigger.setMisfireInstruction(2);
                // Only the trigger named triggerName in groupName is replaced; the stored job and
                // the data map addJob gave it stay as they were.
                Date scheduleTime = _scheduler.rescheduleJob(triggerName, groupName, trigger);
                Constants.logger.info((new StringBuilder()).append(jobName).append(" has been scheduled to run at: ").append(scheduleTime).append(" and repeat based on expression: ").append(trigger.getCronExpression()).toString());
            }
            catch (ParseException ex)
            {
                Constants.logger.error("ParseException:", ex);
            }
            catch (SchedulerException ex)
            {
                Constants.logger.error("FAILED TO SCHEDULE JOB", ex);
            }
        }
        else
        {
            Constants.logger.error("NO CRON TAB PARAMETERS specified");
        }
    }

    public void addJob(String jobName, String groupName, String triggerName, Class classObj, String cronParams, String userName, String employeeId, Date startTime)
    {
        Constants.logger.info("addJob");
        Constants.logger.info((new StringBuilder()).append("jobName:").append(jobName).toString());
        Constants.logger.info((new StringBuilder()).append("groupName:").append(groupName).toString());
        Constants.logger.info((new StringBuilder()).append("triggerName:").append(triggerName).toString());
        Constants.logger.info((new StringBuilder()).append("cronParams:").append(cronParams).toString());
        if (cronParams != null && _scheduler != null)
        {
            try
            {
                JobDetail job = new JobDetail(jobName, groupName, classObj);
                CronTrigger trigger = new CronTrigger(triggerName, groupName, jobName, groupName, cronParams);
                trigger.getJobDataMap().put("dump", "test");
                trigger.setMisfireInstruction(2);
                // The job's data map carries the group name under jndiName, plus userName and
                // employeeId, as values a Quartz job can read from its JobDetail at run time.
                job.getJobDataMap().put("jndiName", groupName);
                job.getJobDataMap().put("userName", userName);
                job.getJobDataMap().put("employeeId", employeeId);
                // The job is stored first, with replace set to true, because scheduleJob(trigger)
                // only accepts a trigger whose named job already exists in the scheduler.
                _scheduler.addJob(job, true);
                // ft is the first fire time Quartz computed from the cron expression.
                Date ft = _scheduler.scheduleJob(trigger);
                Constants.logger.info((new StringBuilder()).append(job.getFullName()).append(" has been scheduled to run at: ").append(ft).append(" and repeat based on expression: ").append(trigger.getCronExpression()).toString());
            }
            catch (ParseException ex)
            {
                Constants.logger.error("ParseException:", ex);
            }
            catch (SchedulerException ex)
            {
                Constants.logger.error("SchedulerException:", ex);
            }
        }
        else
        {
            Constants.logger.error("NO CRON TAB PARAMETERS specified");
        }
    }

    public static void main(String args[])
            throws Exception
    {
        // Builds its own object instead of going through getInstance.
        ScheduleJobs example = new ScheduleJobs();
        example.run();
    }
}
