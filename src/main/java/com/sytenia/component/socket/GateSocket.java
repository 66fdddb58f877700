/*
 * Opens a new TCP connection for each packet and reads a fixed-length reply, and it turns any I/O
 * failure into the error code instead of throwing.
 */
package com.sytenia.component.socket;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 快递柜网关的 TCP 客户端：发送一个包，返回网关的应答 OK 或 ER
 */
@Component
public class GateSocket {

    private Log logger = LogFactory.getLog(this.getClass());

    /**
     * In milliseconds, used both for connecting and for each read.
     */
    private static final int TIMEOUT = 10000;

    @Value("${gate.host}")
    private String host;

    @Value("${gate.port}")
    private Integer port;

    public String socket(byte[] data) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
            // Reads exactly as many bytes as the OK code has. A shorter reply ends in
            // EOFException, which the catch turns into GER.
            byte[] reply = new byte[ApiConst.GOK.length()];
            new DataInputStream(socket.getInputStream()).readFully(reply);
            return new String(reply);
        } catch (IOException e) {
            // A refused connection, a timeout and a short reply all end up here.
            logger.error("gate " + host + ":" + port + " unreachable", e);
            return ApiConst.GER;
        }
    }
}
