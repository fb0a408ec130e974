/*
 * Holds a parsed location-lookup response: a status code plus a ResultLoc that carries the address
 * data. Both fields stay null until their setters run.
 */
package com.valdanix.peiqi.data.weather.location;

import java.io.Serializable;

/**
 * @className <p>行政区域的相应实体类</p>
 * @Status <p>status	Integer	状态码</p>
 * @Result <p>result	ResultLoc	结果对象</p>
 *
 */
public class ResponseLoc  implements Serializable {

    /**
     * status解析实体
     */
    private Integer status;

    /**
     * result解析逆地理编码
     */
    private ResultLoc result;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public ResultLoc getResult() {
        return result;
    }

    public void setResult(ResultLoc result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The nested result is rendered through ResultLoc's own toString, so a null status or
        // result prints as "null".
        return "ResponseLoc{" +
                "status=" + status +
                ", result=" + result +
                '}';
    }
}
