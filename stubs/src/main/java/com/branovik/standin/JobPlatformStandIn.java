/* Stand-in for the job platform, which schedules the store's jobs: written for this project. */
package com.branovik.standin;

import com.branovik.store.job.StockDayStatJob;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Schedules StockDayStatJob on Spring Boot's Quartz twice: job data type "initial" at
 * job.stock-day-stat.initial-cron and type "surplus" at job.stock-day-stat.surplus-cron.
 */
@Configuration(proxyBeanMethods = false)
public class JobPlatformStandIn {

    @Bean
    public JobDetail stockDayStatInitialJob() {
        return stockDayStatJob("initial");
    }

    @Bean
    public JobDetail stockDayStatSurplusJob() {
        return stockDayStatJob("surplus");
    }

    @Bean
    public Trigger stockDayStatInitialTrigger(@Value("${job.stock-day-stat.initial-cron}") String cron) {
        return cronTrigger(stockDayStatInitialJob(), cron);
    }

    @Bean
    public Trigger stockDayStatSurplusTrigger(@Value("${job.stock-day-stat.surplus-cron}") String cron) {
        return cronTrigger(stockDayStatSurplusJob(), cron);
    }

    private static JobDetail stockDayStatJob(String type) {
        return JobBuilder.newJob(StockDayStatJob.class).withIdentity("stockDayStat-" + type)
                .usingJobData("type", type).storeDurably().build();
    }

    private static Trigger cronTrigger(JobDetail job, String cron) {
        return TriggerBuilder.newTrigger().forJob(job).withIdentity(job.getKey().getName())
                .withSchedule(CronScheduleBuilder.cronSchedule(cron)).build();
    }
}
