/*
 * Runs as a TimerTask that pings a host three times with the system ping command. It keeps the
 * average round-trip time in whole milliseconds as networkDelay, capped at 460. If the process
 * can't be started, or it exits with a non-zero status, the delay is set to 460; pingState records
 * that exit status. Getters expose both values to whoever schedules the task. The host starts as
 * CustomWrapper's default address and can be changed with setPingAddress.
 */
package org.cocos2dx.javascript.SDKS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.TimerTask;

class PingTask extends TimerTask {
    private String pingAddress;
    private int pingState;
    /**
     * 460 is both the starting value and the ceiling reported on failure.
     */
    private int networkDelay = 460;

    {
        pingAddress = CustomWrapper.getInstance().getDefaultPingAddress();
        pingState = 0;
    }

    @Override
    public void run() {
        checkNetwork();
    }

    private void checkNetwork(){
        Runtime runtime = Runtime.getRuntime();
        Process currentProcess = null;
        try {
            currentProcess = runtime.exec("ping -c 3 " + pingAddress);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (currentProcess==null) {
            this.networkDelay = 460;
            return ;
        }
        try {
            // pingState holds ping's exit status. If waitFor is interrupted, the previous value is
            // kept. Any failure status (no reply, or an error) resets the delay to 460.
            this.pingState = currentProcess.waitFor();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (this.pingState != 0) {
            this.networkDelay = 460;
        }
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(currentProcess.getInputStream()));
        String pingBuffer;
        try {
            while ((pingBuffer = bufferedReader.readLine()) != null) {
                if (pingBuffer.contains("avg")) {
                    // Take the summary line "rtt min/avg/max/mdev = 12.345/23.456/34.567/1.234
                    // ms". Searching for "/" from index 20 skips the slashes in "min/avg/max/mdev"
                    // and finds the one at index 29, after the minimum. The text from index 30 up
                    // to the next "." is "23", so networkDelay becomes 23 and the fraction is
                    // dropped.
                    int index = pingBuffer.indexOf("/", 20);
                    this.networkDelay = Integer.parseInt(pingBuffer.substring(index+1, pingBuffer.indexOf(".", index)));
                    if (this.networkDelay > 460) {
                        this.networkDelay = 460;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // destroy ends the child process whether or not reading succeeded.
            currentProcess.destroy();
        }
    }

    public void setPingAddress(String pingAddress) {
        this.pingAddress = pingAddress;
    }

    public int getPingState(){
        return this.pingState;
    }

    public int getNetworkDelay(){
        return this.networkDelay;
    }
}
