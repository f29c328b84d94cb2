package com.lxt2.launcher;

import com.lxt2.base.IKPI;
import com.lxt2.base.persist.SID;
import com.lxt2.base.persist.Submit;
import com.lxt2.base.util.Timestamp;
import com.talsaria.module.MasGatewayModule;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Stand-in for the messaging platform's module host: loads applicationContext.xml, starts the
 * module, and reads commands from standard input until it ends:
 * "MOBILE[,MOBILE...] TEXT" pushes a Submit, "kpi" prints the KPI JSON, "pause" and "resume".
 */
public final class Launcher {

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("applicationContext.xml");
        MasGatewayModule module = ctx.getBean("masGatewayModule", MasGatewayModule.class);
        IKPI kpi = ctx.getBean("masGatewayModuleKPI", IKPI.class);
        SID sid = ctx.getBean("sid", SID.class);
        module.init();
        module.start();
        long lastRefresh = System.currentTimeMillis();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            int space = line.indexOf(' ');
            if ("kpi".equals(line)) {
                long now = System.currentTimeMillis();
                kpi.refresh((int) Math.max(1, (now - lastRefresh) / 1000));
                lastRefresh = now;
                System.out.println(kpi.getJsonResult());
            } else if ("pause".equals(line)) {
                module.pause();
            } else if ("resume".equals(line)) {
                module.resume();
            } else if (space > 0) {
                Submit submit = new Submit();
                submit.sid(sid.current());
                submit.setMobile(line.substring(0, space).split(","));
                submit.setCont(line.substring(space + 1).trim());
                submit.setRecvTime(Timestamp.nowLxt());
                submit.setSendTime(Timestamp.nowLxt());
                module.pushEntity(submit);
            } else if (line.length() > 0) {
                System.out.println("MOBILE[,MOBILE...] TEXT | kpi | pause | resume");
            }
        }
        module.stop();
        ctx.close();
    }
}
